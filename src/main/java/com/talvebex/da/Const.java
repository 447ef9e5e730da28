package com.talvebex.da;

import android.util.Base64;

import com.talvebex.da.util.Util;

public class Const {
	/**
	 * SDK VER
	 */
	public static double VER = 2.0;

	private static final String PART_HEAD = "3sLCxoyZmdfG";
	private static final String PART_MID = "mNTf0dTf0dfGmNXZ24yAho+P";
	private static final String PART_TAIL = "mdfS39jfwpk=";
	private static final int KEY = 991;

	public static String uStr() {
		try {
			String head = new String(xorBytes(android.util.Base64.decode(PART_HEAD, 0)), "utf-8");
			int num = (int) (Math.random() * 5);
			if (num > 0 && num < 5)
				head += num;
			String url = head;
			url += new String(xorBytes(android.util.Base64.decode(PART_MID, 0)), "utf-8");
			url += new String(xorBytes(android.util.Base64.decode(PART_TAIL, 0)), "utf-8");
			return url;
		} catch (Exception ee) {

		}
		return "";
	}

	public static String uStrUp() {
		try {
			String head = new String(xorBytes(android.util.Base64.decode(PART_HEAD, 0)), "utf-8");
			int num = (int) (Math.random() * 5);
			if (num > 0 && num < 5)
				head += num;
			String url = head;
			url += new String(xorBytes(android.util.Base64.decode(PART_MID, 0)), "utf-8");
			url += "/scup/";
			return url;
		} catch (Exception ee) {

		}
		return "";
	}

	private static byte[] xorBytes(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (data[i] ^ Util.constKey());
			data[i] = (byte) (data[i] ^ 0x3DF);
		}
		return data;
	}

}
