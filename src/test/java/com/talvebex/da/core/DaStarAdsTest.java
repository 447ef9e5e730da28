/*
 * Robolectric tests of how DaStar's config drives MainActivity's ads. Each test starts the SDK
 * from a given config reply, opens MainActivity and compares the texts shown in the banner view
 * and the latest dialog. Together they check three rules: CSJ ids (adblid, adcpid) are used before
 * GDT codes, and the isad flag gates both ads. An interstitial is held back within five seconds of
 * the last one. The rewarded video also needs a code and a nonzero reward, and reports a fixed
 * sequence of statuses.
 */
package com.talvebex.da.core;

import static com.torvavel.history.ola.TestApp.idle;
import static com.torvavel.history.ola.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talvebex.da.DaVideoAdInter;
import com.talvebex.da.csj.CsjVideoBean;
import com.talvebex.da.util.JsonUtil;
import com.torvavel.history.ola.R;
import com.torvavel.history.ola.TestApp;
import com.torvavel.history.ola.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaStarAdsTest {
    /**
     * Shared config fields without braces, so each test wraps them and appends its own keys such
     * as the CSJ ids.
     */
    static final String ADS = "\"isad\":true,\"adaid\":\"5001\",\"adaname\":\"ola\",\"gdt_app_code\":\"1110\","
            + "\"gdt_bl_code\":\"7001\",\"gdt_cp_code\":\"7002\"";
    /**
     * Kept so a test can pause and resume the same MainActivity to start a second ad round.
     */
    private ActivityController<MainActivity> controller;

    private ViewGroup openMain() {
        // setup drives the activity through create, start and resume, and idle runs the queued
        // work so the ads are in place before anything is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get().findViewById(R.id.ad_banner_view);
    }

    private String interstitial() {
        // The interstitial is shown as a dialog, so its texts are read from the latest dialog's
        // window.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void onResumeShowsABannerAndAnInterstitialCsjFirstThenGdtNotAgainWithin5s() throws Exception {
        TestApp.freshStart("{" + ADS + ",\"adblid\":\"946\",\"adcpid\":\"947\"}");
        ViewGroup banner = openMain();
        // With adblid present, the first banner comes from CSJ id 946.
        assertEquals("[横幅广告 946]", texts(banner).toString());
        View ad = banner.getChildAt(0);
        // The banner's child gets a 300 by 300 layout.
        assertEquals(300, ad.getLayoutParams().width);
        assertEquals(300, ad.getLayoutParams().height);
        assertEquals("[插屏广告 947]", interstitial());

        // Pause and resume start a second round: the banner switches to GDT code 7001.
        controller.pause().resume();
        idle();
        assertEquals("[横幅广告 7001]", texts(banner).toString());
        // Only one dialog has been shown, because the second round comes less than 5 s after the
        // first interstitial.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

    }

    @Test
    public void withoutCsjIdsTheBannerAndTheInterstitialFallBackToGdt() throws Exception {
        // Without adblid and adcpid, the banner uses gdt_bl_code 7001 and the interstitial uses
        // gdt_cp_code 7002.
        TestApp.freshStart("{" + ADS + "}");
        ViewGroup banner = openMain();
        assertEquals("[横幅广告 7001]", texts(banner).toString());
        assertEquals(300, banner.getChildAt(0).getLayoutParams().height);
        assertEquals("[插屏广告 7002]", interstitial());
    }

    @Test
    public void withAdsOffNeitherIsAskedForAndOnceTheyAreOnTheInterstitialComes() throws Exception {
        TestApp.freshStart("{" + ADS.replace("\"isad\":true", "\"isad\":false") + ",\"adblid\":\"946\",\"adcpid\":\"947\"}");
        // With isad false, the banner view stays empty and no dialog is shown.
        assertEquals(0, openMain().getChildCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Changing isad in the live config takes effect on the next round without a new fetch.
        JsonUtil.set(DaStar.get().getJson(), "isad", "true");
        // as if the 5 s between interstitials had passed
        Field lastCpTime = DaStar.class.getDeclaredField("lastCpTime");
        lastCpTime.setAccessible(true);
        // Setting lastCpTime to zero makes the last interstitial look long past, so the 5 s gap
        // counts as passed.
        lastCpTime.setLong(DaStar.get(), 0);
        controller.pause().resume();
        idle();
        assertEquals("[插屏广告 947]", interstitial());
    }

    @Test
    public void theRewardedVideoNeedsItsCodeAndRewardThenLoadsShowsOnceAndReports() throws Exception {
        TestApp.freshStart("{" + ADS + ",\"jl_name\":\"金币\",\"jl_jb\":\"10\"}");
        // jl_name and jl_jb alone give no video bean, since csj_video_scode is missing.
        assertNull(DaStar.get().getVideoBean());
        JSONObject conf = DaStar.get().getJson();
        JsonUtil.set(conf, "csj_video_scode", "948");
        JsonUtil.set(conf, "jl_jb", "0");
        // With a code but a reward of 0 there is still no bean, so both values are required.
        assertNull(DaStar.get().getVideoBean());
        JsonUtil.set(conf, "jl_jb", "10");

        DaVideoAdInter video = DaStar.get().getVideoBean();
        assertNotNull(video);
        List<Integer> statuses = new ArrayList<>();
        // The list records every status the listener receives, in order.
        video.setDaAdListener(statuses::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        video.loadAd(activity);
        idle();
        video.showAd();
        idle();
        // The whole order of statuses from load through show is fixed here, so any change in the
        // sequence fails this line.
        assertEquals("[1, 3, 6, 7, 5]", statuses.toString());

        // A bean built directly with a name and a reward but no code ends its loadAd by reporting
        // status 2.
        CsjVideoBean noCode = new CsjVideoBean();
        noCode.set("codename", "金币");
        noCode.set("codejl", 10);
        noCode.setDaAdListener(statuses::add);
        noCode.loadAd(activity);
        assertEquals(2, (int) statuses.get(statuses.size() - 1));
    }
}
