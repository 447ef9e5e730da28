/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.pi.CustomLandingPageListener;

public class GlobalSetting {
    /** The stand-in opens no landing pages, so it never asks the listener. */
    public static void setCustomLandingPageListener(CustomLandingPageListener listener) {
    }
}
