/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry: init with the app's config, then its manager. */
public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        if (config.getAppId().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        manager = new TTAdManager();
    }

    /** The manager of the last init, or null before any. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
