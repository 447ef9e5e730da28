package com.talvebex.da.util;

import java.util.Map;

/**
 * Reads and writes ad parameters; a missing key, or a value of the wrong kind, gives the default.
 */
public class MapUtil {

	public static void set(Map map, String key, Object value) {
		map.put(key, value);
	}

	public static <T> T get(Map map, String key) {
		return (T) map.get(key);
	}

	public static String get(Map map, String key, String dvalue) {
		Object value = map.get(key);
		return value == null ? dvalue : value.toString();
	}

	public static int get(Map map, String key, int dvalue) {
		Object value = map.get(key);
		try {
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		} catch (Exception ee) {
			return dvalue;
		}
	}
}
