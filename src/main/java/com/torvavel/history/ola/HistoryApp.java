package com.torvavel.history.ola;

import android.app.Application;

import com.talvebex.da.core.DaStar;

/**
 * Starts the ad SDK with the app's key and channel; the SDK keeps its config in the file named
 * after the key's last four characters.
 */
public class HistoryApp extends Application {
    public static final String DA_KEY = "ola20190605hs7a31";
    public static final String DA_CHANNEL = "official";

    @Override
    public void onCreate() {
        super.onCreate();
        DaStar.get().init(this, DA_KEY, DA_CHANNEL);
    }
}
