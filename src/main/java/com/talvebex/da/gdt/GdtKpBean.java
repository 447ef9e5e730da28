/*
 * Runs a full-screen splash ad inside a host Activity through the splash ad SDK, then hands
 * control to a follow-up Activity. Callers first store "appid", "adcode" and "gotoClass" through
 * set, then call init, which checks them, inflates the splash layout by resource name and calls
 * show to fetch and display the ad. SDK callbacks then move loadStatus to 2 (presented) or 3 (no
 * ad) and update the skip label and the float overlay while the countdown runs. On dismissal the
 * code either launches the next Activity or animates into a joined follow-up image. isEnd, read
 * through getNeedFinish, marks that the splash flow is over.
 */
package com.talvebex.da.gdt;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvebex.da.DaKpInter;
import com.talvebex.da.core.TTAdManagerHolder;
import com.talvebex.da.util.MapUtil;
import com.talvebex.da.util.Util;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashOrder;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.CustomLandingPageListener;
import com.qq.e.comm.pi.SOI;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtKpBean implements SplashADListener, DaKpInter {
    private Activity mactivity = null;

    /**
     * Holds the values written by set; init, show and next read "appid", "adcode" and "gotoClass"
     * from it, so set must run before init.
     */
    private Map<String, String> dataMap = new HashMap<>();

    private RelativeLayout splashMain;
    private SplashAD splashAD;
    private TextView skipView;
    private ViewGroup container;
    private LinearLayout floatViewContainer;
    private TextView preloadView;
    private SplashOrder splashOrder;
    private ImageView oneshotImage;


    /**
     * 0 before init, 1 once init passes its checks, 2 after onADPresent, and 3 when the checks
     * fail or onNoAD fires.
     */
    private int loadStatus = 0;

    @Override
    public int loadStatus() {
        return loadStatus;
    }

    public ImageView getOneshotImage() {
        return this.oneshotImage;
    }

    /**
     * Builds a vertical, full-width container whose first and only child is a translucent
     * ImageView; onADTick relies on that single child to tell that the text label has not been
     * added yet.
     */
    private void createFloatView() {
        floatViewContainer = new LinearLayout(mactivity);
        floatViewContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        floatViewContainer.setLayoutParams(containerParams);
        ImageView imageView = new ImageView(mactivity);
        imageView.setBackgroundColor(Color.parseColor("#50000000"));
        floatViewContainer.addView(imageView);
    }

    @Override
    public void set(String key, Object value) {
        MapUtil.set(dataMap, key, value);
    }

    @Override
    public void init(Activity mactivity) {
        // A missing appid or adcode, or an empty ad manager holder, ends the flow at status 3
        // without touching the Activity's content view.
        if (MapUtil.get(dataMap, "appid", "").equals("") || MapUtil.get(dataMap, "adcode", "").equals("")) {
            close(3);
            return;
        }
        if (TTAdManagerHolder.one().get() == null) {
            close(3);
            return;
        }
        loadStatus = 1;
        this.mactivity = mactivity;
        // The layout and view ids are resolved by name at runtime, so the host app must ship a
        // layout named mgg_gdt_kp_view with the ids splash_main, splash_container and
        // preload_view, plus skip_view when that option is used.
        this.mactivity.setContentView(this.mactivity.getResources().getIdentifier("mgg_gdt_kp_view", "layout", this.mactivity.getPackageName()));
        this.splashMain = this.mactivity.findViewById(this.mactivity.getResources().getIdentifier("splash_main", "id", this.mactivity.getPackageName()));
        this.container = this.mactivity.findViewById(this.mactivity.getResources().getIdentifier("splash_container", "id", this.mactivity.getPackageName()));
        // skipView stays null unless the launching Intent sets custom_skip_btn to true; onADTick
        // checks for null before writing to it.
        boolean customSkip = this.mactivity.getIntent().getBooleanExtra("custom_skip_btn", false);
        if (customSkip) {
            this.skipView = mactivity.findViewById(this.mactivity.getResources().getIdentifier("skip_view", "id", this.mactivity.getPackageName()));
            this.skipView.setVisibility(View.VISIBLE);
        }
        this.preloadView = this.mactivity.findViewById(this.mactivity.getResources().getIdentifier("preload_view", "id", this.mactivity.getPackageName()));

        boolean needFloatView = this.mactivity.getIntent().getBooleanExtra("need_float_view", true);
        boolean needPreloadView = this.mactivity.getIntent().getBooleanExtra("need_preload_view", true);
        if (needFloatView) {
            createFloatView();
        }
        // When need_preload_view is false, the preload view is dropped so that show passes null to
        // setPreloadView.
        if (!needPreloadView) {
            this.preloadView = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Util.checks(this.mactivity);
        }

        show();
    }

    /**
     * Builds the SplashAD with this object as its listener and a SplashOrder from the same appid,
     * then fetches into the container; the landing page listener installed at the end is global
     * and always returns false.
     */
    public void show() {
        // Recorded so that onNoAD can measure how long the fetch ran before it failed.
        fetchSplashADTime = System.currentTimeMillis();
        // fetchDelay (3000 ms) and the optional float container are passed to the SDK constructor,
        // so they must be set before this call.
        splashAD = new SplashAD(mactivity, skipView, MapUtil.get(dataMap, "appid", ""), MapUtil.get(dataMap, "adcode", ""),
                this, fetchDelay, floatViewContainer);
        splashOrder = new SplashOrder(mactivity, MapUtil.get(dataMap, "appid", ""));
        splashAD.fetchAndShowIn(container);
        splashAD.setPreloadView(preloadView);

        //通过GlobalSetting自定义首选落地页
        GlobalSetting.setCustomLandingPageListener(new CustomLandingPageListener() {
            @Override
            public boolean jumpToCustomLandingPage(Context context, String url, String organicInfo) {
                return false;
            }
        });
    }

    @Override
    public void destroy() {
        // Drops any next() still queued by onNoAD, so it cannot start the follow-up Activity after
        // teardown, and frees the joined-ad bitmap kept by onADDismissed.
        handler.removeCallbacksAndMessages(null);
        if (joinAdBitmap != null && !joinAdBitmap.isRecycled()) {
            joinAdBitmap.recycle();
        }
    }

    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * The minimum time in ms that the splash stays on screen when no ad arrives.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int fetchDelay = 3000;
    /**
     * Set by close and at the end of the joined-ad animation; returned by getNeedFinish.
     */
    private boolean isEnd = false;


    /**
     * 拉取广告成功的回调
     */
    @Override
    public void onADPresent() {
        loadStatus = 2;
    }

    @Override
    public void onADExposure() {
    }

    /**
     * 倒计时回调
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        if (skipView != null) {
            // Rounds the remaining time to whole seconds; for example, 2600 ms gives round(2.6) =
            // 3 and the label "点击跳过 3".
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }

        // Adds the call-to-action label once, when 4 s or less remain. A child count of 1 means
        // only the background image from createFloatView is present, and inserting at index 0
        // raises the count so that later ticks skip this block.
        if (floatViewContainer != null && millisUntilFinished <= 4000) {
            if (floatViewContainer.getChildCount() == 1) {
                TextView textView = new TextView(mactivity.getBaseContext());
                // The label text follows the ad's product type: an app, a mini program, or a
                // generic "details" prompt.
                if (splashOrder.getSplashProductType() == SOI.AdProductType.APP) {
                    textView.setText("点击进入应用");
                } else if (splashOrder.getSplashProductType() == SOI.AdProductType.MINI_PROGRAM) {
                    textView.setText("点击进入小程序");
                } else {
                    textView.setText("点击了解详情");
                }
                textView.setTextSize(18);
                textView.setPadding(50, 10, 20, 10);
                textView.setTextColor(Color.parseColor("#FFFFFFFF"));
                textView.setBackgroundColor(Color.parseColor("#50000000"));
                floatViewContainer.addView(textView, 0);
            }
        }
    }

    @Override
    public void onADClicked() {

    }

    /**
     * 拉取广告失败的回调
     *
     * @param adError 广告错误
     */
    @Override
    public void onNoAD(AdError adError) {
        loadStatus = 3;
        Toast.makeText(mactivity, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()),
                Toast.LENGTH_LONG).show();
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // For example, a failure after 500 ms waits another 1500 ms, while one after 2500 ms waits
        // 0 ms, so the splash stays up for at least minSplashTimeWhenNoAD in total before next()
        // runs.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为了防止加载广告失败后立即跳离开屏可能造成的视觉上类似“闪退”的情况，根据设置的minSplashTimeWhenNoAD
        // 计算出还需要延时多久
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, shouldDelayMills);
    }

    private Bitmap joinAdBitmap;

    @Override
    public void onADDismissed() {
        if (splashOrder == null || !splashOrder.isJoinAd()) { // 没有orderInfo或者不需要接入广告的情况直接下一步
            next();
            return;
        }

        Bitmap joinAdBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
        // bitmap's memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        joinAdBitmap = splashOrder.getJoinAdImage(options);
        // The local variable shadows the field; copying it into the field lets destroy recycle the
        // bitmap later.
        this.joinAdBitmap = joinAdBitmap;
        if (joinAdBitmap == null) { // 获取预备广告图出现异常，直接进入下一步
            next();
            return;
        }
        // 显示预备图
        final OneshotImageView oneshotImageView = new OneshotImageView(mactivity);
        oneshotImage = oneshotImageView;

        // 检查 OneshotImage
        if (oneshotImageView.tryCheckOneshotAndInit(splashOrder.getOneshotCoverImagePath())) {
            oneshotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // splashMain is cleared and filled by the new image view before the sizes below are
            // read from it.
            splashMain.removeAllViews();
            splashMain.addView(oneshotImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // 调整图片结束后布局
            float pictureRatio = 1.0f * joinAdBitmap.getHeight() / splashMain.getHeight();
            // The ratio multiplied by the height again gives the bitmap's own height. For example,
            // a 1200 px tall bitmap in a 1920 px tall splashMain gives a ratio of 0.625 and a
            // target of 1200 px, and the animator shrinks the height from 1920 to that.
            float newBackgroundHeight = pictureRatio * splashMain.getHeight();
            ValueAnimator mainViewHeightAnimator = ValueAnimator.ofInt(splashMain.getHeight(), (int) newBackgroundHeight);
            mainViewHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();//获取当前动画的进度值，整型
                    splashMain.getLayoutParams().height = val;
                    splashMain.requestLayout();
                }
            });
            // In the same way, the target width equals the oneshot view's current width, read
            // after the view was added to splashMain.
            float newBackgroundWidthRatio = 1.0f * oneshotImage.getWidth() / splashMain.getWidth();
            int newBackgroundWidth = (int) (newBackgroundWidthRatio * splashMain.getWidth());
            ValueAnimator mainViewWidthAnimator = ValueAnimator.ofInt(splashMain.getWidth(), newBackgroundWidth);
            mainViewWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();//获取当前动画的进度值，整型
                    splashMain.getLayoutParams().width = val;
                    splashMain.requestLayout();
                }
            });
            // Moves splashMain vertically to the oneshot view's current y position.
            ObjectAnimator mainViewTranslateYAnimator = ObjectAnimator.ofFloat(splashMain, "TranslationY", new float[]{
                    oneshotImage.getY()
            });
            // Centres the narrowed view horizontally; for example, a 1080 px wide splashMain
            // shrinking to 540 px shifts right by (1080 - 540) / 2 = 270 px.
            int splashMainTranslationX = (splashMain.getWidth() - (int) (newBackgroundWidthRatio * splashMain.getWidth())) / 2;
            ObjectAnimator mainViewTranslateXAnimator = ObjectAnimator.ofFloat(splashMain, "TranslationX", new float[]{
                    splashMainTranslationX
            });

            AnimatorSet group = new AnimatorSet();
            // All four animators run together for 800 ms, and the listener reports through
            // reportJoinAdCost at start, end and cancel.
            group.play(mainViewTranslateYAnimator).with(mainViewTranslateXAnimator).with(mainViewHeightAnimator).with(mainViewWidthAnimator);
            group.setDuration(800);
            group.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // 预备动画开始的通知，可以作为曝光的参考
                    splashOrder.reportJoinAdCost(14039);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the splash container is hidden, and the bitmap is shown in the
                    // oneshot view with an exposure report and a click handler that forwards to
                    // clickJoinAd.
                    splashMain.setVisibility(View.GONE);

                    oneshotImage.setVisibility(View.VISIBLE);
                    oneshotImage.setImageBitmap(joinAdBitmap);
                    oneshotImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    splashOrder.exposureJoinAd(oneshotImage, 100);
                    oneshotImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            splashOrder.clickJoinAd(v);
                        }
                    });
                    splashOrder.reportJoinAdCost(14059);
                    // This path never calls next(); the host learns that the flow is over through
                    // getNeedFinish.
                    isEnd = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // 预备动画出现错误，可以认为是出现错误的一个统计
                    splashOrder.reportJoinAdCost(14049);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // 预备动画重复的通知
                }
            });
            group.start();
        } else {
            // 缓存检查不通过，直接进入下一步
            next();
        }
    }

    private void next() {
        // Starts the class stored under "gotoClass" and finishes the splash Activity. It is
        // reached from onNoAD after the delay and from each fallback in onADDismissed.
        Intent intent = new Intent(mactivity, MapUtil.get(dataMap, "gotoClass"));
        mactivity.startActivity(intent);
        mactivity.finish();
    }

    @Override
    public boolean getNeedFinish() {
        return isEnd;
    }

    /**
     * Ends the flow early with the given status; init uses it when its checks fail.
     */
    private void close(int loadStatus) {
        isEnd = true;
        this.loadStatus = loadStatus;
    }

    @Override
    public void resume() {
    }
}
