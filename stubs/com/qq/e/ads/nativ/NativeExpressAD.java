/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Loads express (banner) ads: each load delivers plain ad views of the asked size on the main thread. */
public class NativeExpressAD {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    public void loadAD(int count) {
        MAIN.post(() -> {
            if (appId.isEmpty() || posId.isEmpty()) {
                listener.onNoAD(AdError.noIds());
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, size, posId, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
