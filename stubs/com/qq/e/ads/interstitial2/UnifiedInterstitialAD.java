/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.PlainAdView;

/** An interstitial ad: a load delivers it on the main thread, show puts a plain ad in a dialog. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (appId.isEmpty() || posId.isEmpty()) {
                listener.onNoAD(AdError.noIds());
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.setContentView(PlainAdView.make(activity, "插屏广告 " + posId, ViewGroup.LayoutParams.MATCH_PARENT, 600));
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        listener = null;
        dialog = null;
    }
}
