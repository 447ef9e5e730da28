/*
 * Loads and shows a full-screen interstitial ad from the com.qq.e ads SDK and reports load, click
 * and close events to a DaAdListener as int status codes. Parameters go in through set; loadAd
 * first tears down any earlier ad, then builds and loads a new one when appid and adcode are
 * present. onADReceive reports success and shows the ad at once, so a completed load always leads
 * to a show.
 */
package com.talvebex.da.gdt;

import android.app.Activity;
import android.content.Context;

import com.talvebex.da.DaAdListener;
import com.talvebex.da.DaCpInter;
import com.talvebex.da.util.MapUtil;
import com.talvebex.da.util.MyLog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GdtCpBean implements UnifiedInterstitialADListener, DaCpInter {
    private Context mcontext = null;
    private Map paramMap = new HashMap();
    private DaAdListener daAdListener;
    private UnifiedInterstitialAD iad;

    @Override
    public void setDaAdListener(DaAdListener a) {
        daAdListener = a;
    }

    public void setStatus(int status) {
        if (daAdListener != null) {
            daAdListener.adStatus(status);
        }
    }

    @Override
    public void loadAd(Context context) {
        mcontext = context;
        // Tearing down the previous ad first keeps one UnifiedInterstitialAD alive at a time.
        destroy();
        if (MapUtil.get(paramMap, "appid", "").equals("") || MapUtil.get(paramMap, "adcode", "").equals("")) {
            setStatus(DaAdListener.AD_CP_CODE_LOADERR);
        } else {
            // The context must be an Activity; no try surrounds this cast.
            iad = new UnifiedInterstitialAD((Activity) mcontext, MapUtil.get(paramMap, "appid", ""), MapUtil.get(paramMap, "adcode", ""), this);
            iad.loadAD();
        }
    }

    @Override
    public void set(String key, Object value) {
        MapUtil.set(paramMap, key, value);
    }

    @Override
    public void destroy() {
        // The reference is cleared, so repeated calls after the first do nothing.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }

    @Override
    public void onADReceive() {
        MyLog.show("广告加载成功:" + iad.toString());
        setStatus(DaAdListener.AD_CP_CODE_LOADOK);
        // Shows the ad as soon as it arrives, right after reporting load success.
        iad.show();
    }

    @Override
    public void onNoAD(AdError adError) {
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
        // Logs the SDK's error code and message, which the listener never receives.
        MyLog.show(String.format(Locale.getDefault(), "加载插屏错误, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        // Opening and exposure are not reported; a click is the first event after load success.
        setStatus(DaAdListener.AD_CP_CODE_SHOW_CLICK);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        setStatus(DaAdListener.AD_CP_CODE_CLOSE);
    }

}
