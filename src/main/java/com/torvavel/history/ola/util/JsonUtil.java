package com.torvavel.history.ola.util;

import org.json.JSONArray;

public class JsonUtil {

    /**
     * The string under key in the object at index of array, or defVal when either is missing.
     */
    public static String getStringByArray(String key, String defVal, int index, JSONArray array) {
        try {
            return array.getJSONObject(index).optString(key, defVal);
        } catch (Exception e) {
            return defVal;
        }
    }
}
