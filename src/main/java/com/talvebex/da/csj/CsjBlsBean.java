/*
 * Loads one banner express ad and puts its rendered view into a ViewGroup of the hosting Activity.
 * Callers put parameters with set and then call init. init needs an initialised ad manager and a
 * resolvable "containerid" before it requests the ad. getAdStatus returns 0 before any result, 2
 * once an ad object arrives and 3 on any failure. When render succeeds the container is cleared
 * and the ad view is added; choosing a dislike reason clears it again, and destroy drops the
 * container and releases the ad.
 */
package com.talvebex.da.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talvebex.da.DaAdInter;
import com.talvebex.da.core.TTAdManagerHolder;
import com.talvebex.da.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsjBlsBean implements DaAdInter {

  private TTAdNative mTTAdNative;
  private TTNativeExpressAd mTTAd; //穿山甲广告
  private RequestManager mRequestManager;
  /**
   * Keys read here are appid, adcode, containerid, width and hight; a Map passed under "mapdata"
   * is merged in entry by entry.
   */
  private Map paramMap = new HashMap();
  private Context mcontext = null;
  /**
   * Resolved from the containerid entry; stays null when that entry is empty or the lookup fails,
   * and addViews tries to resolve it again if it is still null.
   */
  private Object containerObj = null;
  private int loadStatus = 0;
  private boolean mHasShowDownloadActive = false;

  @Override
  public void init(Context c) {
    mcontext = c;
    try {
      // get may initialise the SDK at this point; a null manager means it could not, so the ad is
      // marked failed (3) and nothing is requested.
      TTAdManager ttAdManager = TTAdManagerHolder.one().get();
      if (ttAdManager == null) {
        loadStatus = 3;
        return;
      }
      // The container is resolved before the request, so a missing container fails at once instead
      // of loading an ad with nowhere to put it.
      loadContainerObj();
      if (containerObj == null) {
        loadStatus = 3;
        return;
      }
      mRequestManager = Glide.with(mcontext);
      mTTAdNative = ttAdManager.createAdNative(mcontext);
      ttAdManager.requestPermissionIfNecessary(mcontext);
      loadInteractionAd();
    } catch (Exception e) {
      loadStatus = 3;
    }
  }

  @Override
  public boolean checkParam() {
    // Both appid and adcode must be non-empty; init does not call this check itself.
    if(MapUtil.get(paramMap,"appid","").equals("")) return false;
    if(MapUtil.get(paramMap,"adcode","").equals("")) return false;
    return true;
  }

  @Override
  public void set(String key, Object val) {
    try {
      // A Map under "mapdata" overwrites matching keys in paramMap; any other key, or a mapdata
      // value that is not a Map, goes through MapUtil.set.
      if (key.equals("mapdata") && val instanceof Map) {
        if (val != null) {
          paramMap.putAll((Map) val);
        }
      } else {
        MapUtil.set(paramMap, key, val);
      }
    } catch (Exception e) {

    }
  }

  @Override
  public void show() {

  }

  @Override
  public void destroy() {
    try{
      containerObj = null;
      if(mTTAd!=null){
        mTTAd.destroy();
      }
      mTTAd = null;
    }catch (Exception e){

    }
  }

  @Override
  public int getAdStatus() {
    return loadStatus;
  }

  private void loadContainerObj(){
    try{
      // The cast throws when the context is not an Activity; the exception is swallowed and
      // containerObj keeps its previous value.
      Activity myActivity = (Activity) mcontext;
      if (!MapUtil.get(paramMap, "containerid", "").equals("")) {
        // getIdentifier looks the name up as an id resource in the app's own package: for example,
        // containerid "ad_box" resolves to R.id.ad_box, and findViewById returns that view or
        // null.
        containerObj = myActivity.findViewById(myActivity.getResources().getIdentifier(MapUtil.get(paramMap, "containerid", ""), "id", myActivity.getPackageName()));
      }
    }catch (Exception e){

    }
  }

  private void loadInteractionAd() {
    // Width and height default to 600 by 200 when absent; the height key is spelled "hight", so
    // callers must use that spelling.
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(MapUtil.get(paramMap, "adcode", ""))
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(MapUtil.get(paramMap,"width",600),MapUtil.get(paramMap,"hight",200))
            .setImageAcceptedSize(640, 320)
            .build();
    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        loadStatus = 3;
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
          loadStatus = 3;
          return;
        }
        // The earlier ad is destroyed before it is replaced, so only one ad object is held at a
        // time.
        if (mTTAd != null) {
          mTTAd.destroy();
          mTTAd = null;
        }
        mTTAd = ads.get(0);
        if(mTTAd==null){
          loadStatus = 3;
          return;
        }
        // Status 2 is set before rendering, so it means loaded rather than displayed; the empty
        // onRenderFail leaves it at 2.
        loadStatus = 2;
        bindAdListener(mTTAd);
        mTTAd.render();
      }
    });
  }

  private void bindAdListener(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {

      }

      @Override
      public void onAdShow(View view, int type) {

      }

      @Override
      public void onRenderFail(View view, String msg, int code) {

      }
      @Override
      public void onRenderSuccess(View view, float width, float height) {
        try{
          // Clearing first keeps this ad view as the container's only child; any exception is
          // swallowed, so a render success with no usable container shows nothing.
          removeAllViews();
          addViews(view);
        }catch (Exception e){

        }
      }
    });
    //dislike设置
    bindDislike(ad, false);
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
        if (!mHasShowDownloadActive) {
          mHasShowDownloadActive = true;
        }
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

  //监听dislike弹出点击回调，在不同的样式下会有不同的显示
  private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
    // The custom path needs filter words; with none, no dislike dialog is attached at all, and
    // bindAdListener passes false, so the default dialog below is used.
    if (customStyle) {
      //使用自定义样式
      List<FilterWord> words = ad.getFilterWords();
      if (words == null || words.isEmpty()) {
        return;
      }
      final DislikeDialog dislikeDialog = new DislikeDialog(mcontext, words);
      dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
        @Override
        public void onItemClick(FilterWord filterWord) {
          removeAllViews();
        }
      });
      ad.setDislikeDialog(dislikeDialog);
      return;
    }
    //使用默认模板中默认dislike弹出样式
    ad.setDislikeCallback((Activity) mcontext, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int position, String value) {
        //用户选择不喜欢原因后，移除广告展示
        removeAllViews();
      }

      @Override
      public void onCancel() {
      }
    });
  }

  private void  removeAllViews(){
    ViewGroup cp = (ViewGroup) containerObj;
    cp.removeAllViews();
  }

  private void addViews(View v){
    // Keeps the last rendered ad view; this is the only place it is written.
    theView = v;
    if(containerObj == null){
      loadContainerObj();
    }

    if(containerObj == null) return;
    // If the resolved view is not a ViewGroup, it is left untouched and the ad view is never
    // shown.
    if (containerObj instanceof ViewGroup) {
      ((ViewGroup) containerObj).addView(v);
    }
  }

  private View theView = null;

}
