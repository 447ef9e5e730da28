package com.talvebex.da.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files kept in the app's own files folder.
 */
public class UtilFile {

	/**
	 * The file's bytes; a file that is not there reads as no bytes.
	 */
	public static byte[] read(Context ctx, String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = ctx.openFileInput(name)) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (Exception ee) {

		}
		return out.toByteArray();
	}

	public static void save(Context ctx, String name, byte[] data) throws Exception {
		try (OutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(data);
		}
	}
}
