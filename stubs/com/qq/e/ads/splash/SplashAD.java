/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.PlainAdView;

/** A splash ad: shown in the given container, it ticks each second and is dismissed when the count ends or it is tapped (skip). */
public class SplashAD {
    static final long COUNTDOWN_MS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private long left = COUNTDOWN_MS;
    private View preloadView;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener,
                    int fetchDelay, View floatView) {
        this.activity = activity;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            if (appId.isEmpty() || posId.isEmpty()) {
                listener.onNoAD(AdError.noIds());
                return;
            }
            View ad = PlainAdView.make(activity, "开屏广告 " + posId, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.removeAllViews();
            container.addView(ad);
            if (preloadView != null) {
                preloadView.setVisibility(View.GONE);
            }
            PlainAdView.onTap(skipView != null ? skipView : ad, this::dismiss);
            listener.onADPresent();
            listener.onADExposure();
            tick();
        });
    }

    private void tick() {
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        main.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        main.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }

    /** The view shown while the ad loads; it is hidden once the ad shows. */
    public void setPreloadView(View preloadView) {
        this.preloadView = preloadView;
    }
}
