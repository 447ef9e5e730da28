/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: not the real
 * SDK, only the members this project calls, doing plainly what they are for.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.PlainAdView;

/** Loads ads: each load delivers one plain ad on the main thread, or an error for a slot without a code id. */
public class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int NO_CODE_ID = 40006;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * The timeout is ignored here and onTimeout is never called, unlike the real SDK, which
     * reports onTimeout when a load runs out of time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        MAIN.post(() -> {
            if (slot.getCodeId().isEmpty()) {
                listener.onError(NO_CODE_ID, "no code id");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(PlainAdView.make(context, "开屏广告 " + slot.getCodeId(),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (slot.getCodeId().isEmpty()) {
                listener.onError(NO_CODE_ID, "no code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "横幅广告 ");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "插屏广告 ");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String label) {
        MAIN.post(() -> {
            if (slot.getCodeId().isEmpty()) {
                listener.onError(NO_CODE_ID, "no code id");
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(PlainAdView.make(context,
                    label + slot.getCodeId(), slot.getExpressWidth(), slot.getExpressHeight()))));
        });
    }
}
