/*
 * Shows a full-screen splash ad in a given Activity, then starts the class stored under
 * "gotoClass" and finishes the current Activity. init checks appid and adcode, replaces the
 * Activity's content with a gray FrameLayout, schedules a fallback message after AD_TIME_OUT and
 * requests the ad. The SDK's error, timeout and load callbacks and the fallback message share
 * mHasLoaded, so the first of them to run decides the outcome. Skip or time-over on a shown ad
 * also moves on. loadStatus is 1 while loading, 2 once the ad view is added, 3 on failure and 4 on
 * timeout.
 */
package com.talvebex.da.csj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talvebex.da.DaKpInter;
import com.talvebex.da.core.TTAdManagerHolder;
import com.talvebex.da.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

public class CsjKpBean implements DaKpInter, WeakHandler.IHandler {
  private TTAdNative mTTAdNative;
  private FrameLayout mSplashContainer;
  //开屏广告加载超时时间(毫秒)
  private static final int AD_TIME_OUT = 3000;
  /**
   * The what-code of the fallback message; handleMsg ignores every other code.
   */
  private static final int MSG_GO_MAIN = 1;
  //开屏广告是否已返回结果
  private boolean mHasLoaded;
  private Activity mActivity;

  private String goMainClassName;
  private final WeakHandler mHandler = new WeakHandler(this);
  /**
   * Set by destroy; the next resume then cancels pending messages and calls next.
   */
  private boolean mForceGoMain;

  private Map dataMap = new HashMap();
  private int loadStatus = 0;
  /**
   * True only after close, that is, when init stopped before requesting an ad.
   */
  private boolean isEnd = false;

  @Override
  public boolean getNeedFinish() {
    return isEnd;
  }

  private void next() {
    // "gotoClass" must hold a Class; of the load result and the fallback message only the first
    // one to arrive calls next().
    Intent intent = new Intent(mActivity, MapUtil.get(dataMap,"gotoClass"));
    mActivity.startActivity(intent);
    mActivity.finish();
  }

  /**
   * Records an early failure without navigating; getNeedFinish then returns true.
   */
  private void close(int status){
    isEnd = true;
    loadStatus = status;
  }

  private void loadSplashAd() {
    loadStatus = 1;
    // Requests a 1080 by 1920 image, and the same AD_TIME_OUT is also passed to the SDK as its
    // load timeout.
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(MapUtil.get(dataMap,"adcode",""))
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();

    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @Override
      public void onError(int code, String message) {
        // The three SDK callbacks and handleMsg each check and then set mHasLoaded, so only one of
        // them reports the load outcome.
        if (mHasLoaded) return;
        mHasLoaded = true;
        loadStatus = 3;
        next();
      }

      @Override
      public void onTimeout() {
        if (mHasLoaded) return;
        mHasLoaded = true;
        next();
        loadStatus = 4;
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        if (mHasLoaded) return;
        mHasLoaded = true;
        // Also drops the pending fallback message; mHasLoaded would already make it do nothing.
        mHandler.removeCallbacksAndMessages(null);
        if (ad == null) {
          loadStatus = 3;
          // The fallback was just cancelled, so a null ad navigates here.
          next();
          return;
        }
        View view = ad.getSplashView();
        if (view != null) {
          loadStatus = 2;
          // The container is cleared so that only this splash view is shown.
          mSplashContainer.removeAllViews();
          mSplashContainer.addView(view);
        } else {
          // Without a splash view there is nothing to show, so this moves on at once; the
          // interaction listener below is still attached.
          loadStatus = 3;
          next();
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {

          }

          @Override
          public void onAdShow(View view, int type) {
          }

          @Override
          public void onAdSkip() {
            // Skip and time-over both leave the splash for the target activity.
            next();
          }

          @Override
          public void onAdTimeOver() {
            next();
          }
        });
        // 4 为下载类广告
        if (ad.getInteractionType() == 4) {
          ad.setDownloadListener(new TTAppDownloadListener() {
            boolean hasShow = false;

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
              if (!hasShow) {
                hasShow = true;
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
      }
    }, AD_TIME_OUT);
  }

  @Override
  public void handleMsg(Message msg) {
    // Fallback after AD_TIME_OUT in case the SDK never calls back; ignored once any result
    // arrived, and any later SDK result is ignored once it ran.
    if (msg.what == MSG_GO_MAIN) {
      if (!mHasLoaded) {
        mHasLoaded = true;
        //超时后广告仍未加载回来，直接跳转到主页
        loadStatus = 4;
        next();
      }
    }
  }

  @Override
  public void init(Activity mActivity) {
    // These checks run before mActivity is stored, so a failed check leaves mActivity null and
    // nothing navigates.
    if(MapUtil.get(dataMap,"appid","").equals("")){
      close(3);
      return;
    }
    if(MapUtil.get(dataMap,"adcode","").equals("")){
      close(3);
      return;
    }
    // get may initialise the SDK now; a null manager means it could not.
    TTAdManager ttAdManager = TTAdManagerHolder.one().get();
    if(ttAdManager==null){
      close(3);
      return;
    }
    this.mActivity = mActivity;
    try{
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT);
      mSplashContainer = new FrameLayout(mActivity);
      mSplashContainer.setLayoutParams(params);
      mSplashContainer.setBackgroundColor(Color.GRAY);
      // The Activity's whole content is replaced by the container, so the ad fills the screen.
      mActivity.setContentView(mSplashContainer);
      mTTAdNative = ttAdManager.createAdNative(mActivity);
      // Scheduled before the request, so the fallback still fires if the SDK never calls back.
      mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
      loadStatus = 1;
      loadSplashAd();
    }catch (Exception e){
      // Any failure while building the view or starting the request ends in close(3); a fallback
      // message already posted may still fire and navigate later.
      close(3);
    }
  }

  @Override
  public void set(String key, Object obj) {
    MapUtil.set(dataMap,key,obj);
  }

  @Override
  public void resume() {
    // Takes effect only after destroy; pending messages are cancelled so that the fallback cannot
    // call next a second time.
    if (mForceGoMain) {
      mHandler.removeCallbacksAndMessages(null);
      next();
    }
  }

  @Override
  public void destroy() {
    mForceGoMain = true;
  }

  @Override
  public int loadStatus() {
    return loadStatus;
  }
}
