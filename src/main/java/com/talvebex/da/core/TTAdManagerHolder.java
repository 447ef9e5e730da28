/*
 * Lazily initialises the ad SDK once and hands out its TTAdManager. init stores a Context and
 * tries to initialise, get retries initialisation on each call until it succeeds, and getIfInit
 * never tries. Initialisation needs both the stored context and non-empty "adaid" and "adaname"
 * values read through DaStar. While either is missing, both getters return null.
 */
package com.talvebex.da.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

  private static TTAdManagerHolder instance = new TTAdManagerHolder();

  public static TTAdManagerHolder one() {
    return instance;
  }

  private Context context = null;
  /**
   * Set true only in doInit after TTAdSdk.init returns; nothing here resets it, so once it is true
   * later doInit calls skip TTAdSdk.init.
   */
  private boolean isInit;

  // 只返回已初始化的管理器，不触发初始化
  public TTAdManager getIfInit(){
    if (!isInit) {
      return null;
    }
    return TTAdSdk.getAdManager();
  }

  /**
   * Until init has supplied a context, doInit returns at once and this returns null.
   */
  public TTAdManager get() {
    if (!isInit) {
      doInit();
      if(!isInit){
        return null;
      }
    }
    return TTAdSdk.getAdManager();
  }

  //穿山甲广告sdk的初始化操作
  public void init(Context c){
    this.context = c;
    doInit();
  }

  public void doInit() {
    try{
      // Without a stored context initialisation is skipped silently and isInit stays false.
      if (context == null) {
        return;
      }
      if (!isInit) {
        TTAdConfig config = buildConfig();
        if (null != config) {
          TTAdSdk.init(context, config);
          // Set only after TTAdSdk.init returns without throwing; an exception leaves isInit false
          // so a later call tries again.
          isInit = true;
        }
      }
    }catch (Exception e){

    }
  }

  /**
   * Returns null when either value is null or empty, which makes doInit skip TTAdSdk.init and
   * leave isInit false.
   */
  private TTAdConfig buildConfig(){
    String appid = DaStar.get().get("adaid","");
    String appname = DaStar.get().get("adaname","");
    if(appid==null || appid.equals("") || appname==null || appname.equals("")){
      System.out.println("A####9002");
      return null;
    }
    return new TTAdConfig.Builder()
            .appId(appid)
            .useTextureView(true)
            .appName(appname)
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(false)
            .directDownloadNetworkType(4, 3)
            .supportMultiProcess(false)
            .build();
  }
}
