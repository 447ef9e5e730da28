/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
