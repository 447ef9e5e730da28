/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.PlainAdView;

/** A loaded splash ad: once its listener is set it shows, and ends after a short countdown or when tapped (skip). */
public class TTSplashAd {
    static final int COUNTDOWN_MS = 3000;
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** 4 would be an app download; the stand-in's ads only open a page. */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Runnable timeOver = listener::onAdTimeOver;
        PlainAdView.onTap(view, () -> {
            TTAdNative.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        TTAdNative.MAIN.post(() -> listener.onAdShow(view, getInteractionType()));
        TTAdNative.MAIN.postDelayed(timeOver, COUNTDOWN_MS);
    }
}
