/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The real SDK asks for its optional permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
