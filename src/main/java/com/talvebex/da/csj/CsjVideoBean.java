/*
 * Wraps one rewarded-video ad from the com.bytedance.sdk.openadsdk SDK and reports each step of
 * its life to a DaAdListener as an int status code. The caller stores parameters with set and
 * attaches a listener first; loadAd(Activity) then checks the parameters, builds an ad client from
 * the shared TTAdManager and hands off to the private loadAd, which builds the ad request. When
 * the SDK delivers an ad, the load callback stores it, reports success, attaches listeners and
 * shows it at once through showAd. Every outcome, from a setup failure to a verified reward,
 * reaches the caller only through setStatus.
 */
package com.talvebex.da.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talvebex.da.DaAdListener;
import com.talvebex.da.DaVideoAdInter;
import com.talvebex.da.core.TTAdManagerHolder;
import com.talvebex.da.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲激励视频
 */
public class CsjVideoBean implements DaVideoAdInter {
    /**
     * Kept from loadAd because showAd needs an Activity to present the video.
     */
    private Activity mActivity;
    /**
     * Holds adcode, codename, codejl and hsflag as set through set; read on every load.
     */
    private Map<String, Object> paraMap = new HashMap<>();
    private DaAdListener daAdListener;
    private TTAdNative mTTAdNative;
    /**
     * The loaded ad not yet shown; null before a load succeeds and again after showAd.
     */
    private TTRewardVideoAd mttRewardVideoAd;


    /**
     * Statuses are dropped silently while no listener is attached.
     */
    private void setStatus(int status) {
        if (daAdListener != null) {
            daAdListener.adStatus(status);
        }
    }

    @Override
    public void loadAd(Activity a) {
        mActivity = a;
        try {
            // All three values are required and codejl must be positive; for example, codejl left
            // at its default of 0 reports a load error and no request is made.
            if (MapUtil.get(paraMap, "adcode", "").equals("") || MapUtil.get(paraMap, "codename", "").equals("") || MapUtil.get(paraMap, "codejl", 0) <= 0) {
                setStatus(DaAdListener.AD_VIDEO_CODE_LOADERR);
                return;
            }
            // A null manager from the shared holder ends the load with an error instead of a
            // crash.
            TTAdManager ttAdManager = TTAdManagerHolder.one().get();
            if (ttAdManager == null) {
                setStatus(DaAdListener.AD_VIDEO_CODE_LOADERR);
                return;
            }
            ttAdManager.requestPermissionIfNecessary(mActivity);
            // The application context is used so the ad client does not hold this Activity.
            mTTAdNative = ttAdManager.createAdNative(mActivity.getApplicationContext());
            // An hsflag of 0 (also the default) passes orientation 2; any other value passes 1.
            if (MapUtil.get(paraMap, "hsflag", 0) == 0) {
                loadAd(MapUtil.get(paraMap, "adcode", ""), 2);
            } else {
                loadAd(MapUtil.get(paraMap, "adcode", ""), 1);
            }
        } catch (Exception e) {
            // Any exception during setup, such as from a null Activity, becomes a load error
            // instead of reaching the caller.
            setStatus(DaAdListener.AD_VIDEO_CODE_LOADERR);
        }
    }

    @Override
    public void setDaAdListener(DaAdListener l) {
        daAdListener = l;
    }

    @Override
    public void showAd() {
        // Does nothing when no ad is loaded or the loaded one was already shown.
        if (mttRewardVideoAd == null) {
            return;
        }
        // The scene tag takes the current time, so each show carries a different string.
        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_" + System.currentTimeMillis());
        // Clearing the reference lets each loaded ad be shown at most once; a second call returns
        // at the null check.
        mttRewardVideoAd = null;
    }

    @Override
    public void set(String key, Object value) {
        MapUtil.set(paraMap, key, value);
    }

    /**
     * Reward name and amount come from paraMap, which the public loadAd has already checked as
     * non-empty and positive.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(MapUtil.get(paraMap, "codename", "")) //奖励的名称
                .setRewardAmount(MapUtil.get(paraMap, "codejl", 0))  //奖励的数量
                //用户标识
                .setUserID("")
                //广告操作方向
                .setOrientation(orientation)
                .setMediaExtra("") //用户透传的信息
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's code and message are not passed on; the caller only sees a load error.
                setStatus(DaAdListener.AD_VIDEO_CODE_LOADERR);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Must be stored before showAd runs at the end of this callback, since showAd
                // reads this field.
                mttRewardVideoAd = ad;
                // Load success is reported before the interaction listener is attached and before
                // the ad is shown.
                setStatus(DaAdListener.AD_VIDEO_CODE_LOADOK);
                // Maps each playback event to its own status code.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_SHOW);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_CLOSE);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_COMPLETE);
                    }

                    @Override
                    public void onVideoError() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_ON_ERR);
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Reports 7 only for a verified reward; the amount and name are not passed on.
                        if (rewardVerify) {
                            setStatus(DaAdListener.AD_VIDEO_CODE_VERIFY);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        setStatus(DaAdListener.AD_VIDEO_CODE_SKIPPED);
                    }
                });
                // Every download callback is empty, so download progress is never reported.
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
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                //在获取到广告后展示
                showAd();
            }
        });
    }

}
