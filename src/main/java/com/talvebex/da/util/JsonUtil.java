/*
 * Each getter passes the caller's default straight to the matching org.json opt method, and the
 * catch turns any exception, such as one from a null json, into that default.
 */
package com.talvebex.da.util;

import org.json.JSONObject;

/**
 * Reads and writes config values; a missing key, or a value of the wrong kind, gives the default.
 */
public class JsonUtil {

	public static String get(JSONObject json, String key, String dvalue) {
		try {
			return json.optString(key, dvalue);
		} catch (Exception ee) {
			return dvalue;
		}
	}

	public static int get(JSONObject json, String key, int dvalue) {
		try {
			// optInt also converts numeric strings, so a stored "10" gives 10, while "abc" gives
			// dvalue.
			return json.optInt(key, dvalue);
		} catch (Exception ee) {
			return dvalue;
		}
	}

	public static long get(JSONObject json, String key, long dvalue) {
		try {
			return json.optLong(key, dvalue);
		} catch (Exception ee) {
			return dvalue;
		}
	}

	public static boolean get(JSONObject json, String key, boolean dvalue) {
		try {
			return json.optBoolean(key, dvalue);
		} catch (Exception ee) {
			return dvalue;
		}
	}

	/**
	 * A put that throws, for example on a NaN double, is dropped and leaves json unchanged.
	 */
	public static void set(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (Exception ee) {

		}
	}
}
