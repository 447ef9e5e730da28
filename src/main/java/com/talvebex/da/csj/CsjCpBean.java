/*
 * Loads one interstitial express ad and shows it over the hosting Activity as soon as it renders,
 * reporting each stage to an optional DaAdListener. Parameters are put with set before loadAd.
 * loadAd checks appid and adcode, gets the ad manager and requests the ad. Load and render
 * failures report AD_CP_CODE_LOADERR. A received ad reports LOADOK, a successful render shows it
 * and reports SHOW_OK, and the show and click callbacks report SHOW and SHOW_CLICK.
 */
package com.talvebex.da.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvebex.da.DaAdListener;
import com.talvebex.da.DaCpInter;
import com.talvebex.da.core.TTAdManagerHolder;
import com.talvebex.da.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsjCpBean implements DaCpInter {


  private DaAdListener daAdListener;

  /**
   * Statuses are dropped silently while no listener is set, so setDaAdListener must come before
   * loadAd for early failures to be seen.
   */
  public void setStatus(int s) {
    if (daAdListener != null) {
      daAdListener.adStatus(s);
    }
  }

  @Override
  public void setDaAdListener(DaAdListener daAdListener) {
    this.daAdListener = daAdListener;
  }

  private TTAdNative mTTAdNative;
  private TTNativeExpressAd mTTAd; //穿山甲广告
  private RequestManager mRequestManager;
  /**
   * Keys read here are appid, adcode, width and hight, with height spelled that way.
   */
  private Map paramMap = new HashMap();
  private Context mcontext = null;
  @Override
  public void loadAd(Context c) {
    mcontext = c;
    try {
      // appid is only checked for presence; the SDK is initialised from the holder's own values,
      // not from this map.
      if(MapUtil.get(paramMap,"appid","").equals("")){
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
        return;
      }

      if(MapUtil.get(paramMap,"adcode","").equals("")) {
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
        return;
      }

      // get may initialise the SDK now; a null manager means it could not, so the load is reported
      // as failed.
      TTAdManager ttAdManager = TTAdManagerHolder.one().get();
      if (ttAdManager == null) {
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
        return;
      }
      mRequestManager = Glide.with(mcontext);
      mTTAdNative = ttAdManager.createAdNative(mcontext);
      ttAdManager.requestPermissionIfNecessary(mcontext);
      loadInteractionAd();
    } catch (Exception e) {
      setStatus(DaAdListener.AD_CP_CODE_LOADERR);
    }
  }

  @Override
  public void set(String key, Object val) {
    MapUtil.set(paramMap,key,val);
  }
  @Override
  public void destroy() {
    if (mTTAd != null) {
      mTTAd.destroy();
    }
    mTTAd = null;
  }
  private void loadInteractionAd() {
    // The view size defaults to 300 by 300 when width or hight is absent; only one ad is
    // requested.
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(MapUtil.get(paramMap,"adcode",""))
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(MapUtil.get(paramMap,"width",300),MapUtil.get(paramMap,"hight",300))
            .setImageAcceptedSize(640, 320)
            .build();
    mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null first element also counts as failure, and it is checked before the old ad is
        // destroyed, so a bad response keeps the previous ad.
        if (ads == null || ads.size() == 0 || ads.get(0) == null) {
          setStatus(DaAdListener.AD_CP_CODE_LOADERR);
          return;
        }
        if (mTTAd != null) {
          mTTAd.destroy();
          mTTAd = null;
        }
        mTTAd = ads.get(0);
        // LOADOK is reported before rendering; display is reported separately once render
        // succeeds.
        setStatus(DaAdListener.AD_CP_CODE_LOADOK);
        bindAdListener(mTTAd);
        mTTAd.render();
      }
    });
  }

  private void bindAdListener(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        setStatus(DaAdListener.AD_CP_CODE_SHOW_CLICK);
      }

      @Override
      public void onAdShow(View view, int type) {
        setStatus(DaAdListener.AD_CP_CODE_SHOW);
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
        setStatus(DaAdListener.AD_CP_CODE_LOADERR);
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        try {
          // Showing needs an Activity; if the cast or the show throws, the exception is swallowed
          // and SHOW_OK is not reported.
          mTTAd.showInteractionExpressAd((Activity) mcontext);
          setStatus(DaAdListener.AD_CP_CODE_SHOW_OK);
        } catch (Exception e) {

        }
      }
    });

    //dislike设置
    ad.setDislikeCallback((Activity)mcontext, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int position, String value) {
      }

      @Override
      public void onCancel() {
      }
    });

    // 4 为下载类广告
    if (ad.getInteractionType() != 4) {
      return;
    }

    ad.setDownloadListener(new TTAppDownloadListener() {
      @Override
      public void onIdle() {
      }
      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
      }

      @Override
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onInstalled(String fileName, String appName) {
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      }
    });
  }
}
