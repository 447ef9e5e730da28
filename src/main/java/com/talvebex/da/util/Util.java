package com.talvebex.da.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Util {

	/**
	 * The key that Const's strings are XORed with.
	 */
	public static int constKey() {
		return 0x6B;
	}

	/**
	 * The key sent to the config server as pd; the server XORs its reply with it.
	 */
	public static int replyKey() {
		return 0x27;
	}

	/**
	 * Puts the device and app fields that the config request sends into json.
	 */
	public static void setParamData(Context ctx, JSONObject json) {
		String imsi = "", iccid = "", imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			iccid = tm.getSimSerialNumber();
			imei = tm.getDeviceId();
		} catch (Exception ee) {
			// these need READ_PHONE_STATE: without it they stay empty
		}
		JsonUtil.set(json, "imsi", imsi == null ? "" : imsi);
		JsonUtil.set(json, "iccid", iccid == null ? "" : iccid);
		JsonUtil.set(json, "imei", imei == null ? "" : imei);
		JsonUtil.set(json, "mode", Build.MODEL);
		JsonUtil.set(json, "api", Build.VERSION.SDK_INT);
		JsonUtil.set(json, "brand", Build.BRAND);
		JsonUtil.set(json, "device", Build.DEVICE);
		JsonUtil.set(json, "board", Build.BOARD);
		JsonUtil.set(json, "pgname", ctx.getPackageName());
	}

	/**
	 * Sends body to url with the given method and returns the reply's bytes.
	 */
	public static byte[] getByte(String url, String method, String body, int timeoutSeconds) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			conn.setRequestMethod(method);
			if (body != null && !method.equals("GET")) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes("utf-8"));
				}
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					reply.write(buf, 0, n);
				}
			}
			return reply.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Asks for the permissions that the GDT splash needs and the app does not hold yet.
	 */
	public static void checks(Activity act) {
		String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		List<String> lack = new ArrayList<>();
		for (String perm : perms) {
			if (act.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				lack.add(perm);
			}
		}
		if (!lack.isEmpty()) {
			act.requestPermissions(lack.toArray(new String[0]), 1024);
		}
	}
}
