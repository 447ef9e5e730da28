/*
 * Wraps the app's default SharedPreferences behind one shared instance that get() creates on first
 * use. init must run before any other method, because every read, write and listener call reaches
 * the preferences through the stored application context. Each put method writes with apply(), so
 * it returns before the value reaches disk.
 */
package com.torvavel.history.ola.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    /**
     * Application context saved by init and used by every method below; it is null until init has
     * run.
     */
    private static Context sContext;

    private static Preferences instance;
    private boolean isinit = false;

    /**
     * unRegisterPreference removes whichever listener is stored at that moment, so set the
     * listener before registering and keep the same one until unregistering.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public void setChangeListener(SharedPreferences.OnSharedPreferenceChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static Preferences get() {
        if (instance == null)
            instance = new Preferences();
        return instance;
    }

    public void registerPreference() {
        if (changeListener != null) {
            PreferenceManager.getDefaultSharedPreferences(sContext)
                    .registerOnSharedPreferenceChangeListener(changeListener);
        }
    }

    public void unRegisterPreference() {
        if (changeListener != null) {
            PreferenceManager.getDefaultSharedPreferences(sContext)
                    .unregisterOnSharedPreferenceChangeListener(changeListener);
        }
    }

    /**
     * The ctx argument is not used; the stored application context decides which preferences are
     * returned.
     */
    public SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public Preferences() {

    }

    public void putInt(String key, int val) {
        getPreferences(sContext).edit().putInt(key, val).apply();
    }

    public void putLong(String key, long val) {
        getPreferences(sContext).edit().putLong(key, val).apply();
    }




    public void putBoolean(String key, boolean val) {
        getPreferences(sContext).edit().putBoolean(key, val).apply();
    }

    public void putString(String key, String val) {
        getPreferences(sContext).edit().putString(key, val).apply();
    }

    public int getInt(String key, int defVal) {
        return getPreferences(sContext).getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return getPreferences(sContext).getLong(key, defVal);
    }

    public boolean getBoolean(String key, boolean defVal) {
        return getPreferences(sContext).getBoolean(key, defVal);
    }

    public String getString(String key, String val) {
        return getPreferences(sContext).getString(key, val);
    }

    /**
     * Opens a new editor and commits it synchronously; values from the put methods were already
     * handed over through apply().
     */
    public void commit() {
        getPreferences(sContext).edit().commit();
    }

}
