/*
 * Tests the launcher activity against configs served by TestApp's server, started fresh each time.
 * With isad false the launch goes straight to SplashActivity. Otherwise csj_sjs of 100 shows the
 * CSJ splash, whose text carries adkpid, and 0 shows the GDT splash, whose text carries
 * gdt_kp_code. Each ad opens SplashActivity once after it ends. A config without adkpid leaves the
 * bean at status 3 and opens nothing.
 */
package com.torvavel.history.ola.activity;

import static com.torvavel.history.ola.TestApp.idle;
import static com.torvavel.history.ola.TestApp.idleFor;
import static com.torvavel.history.ola.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.talvebex.da.core.DaStar;
import com.talvebex.da.csj.WeakHandler;
import com.torvavel.history.ola.R;
import com.torvavel.history.ola.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Fields shared by the ad configs; each test wraps them in braces and adds csj_sjs or drops a
     * field.
     */
    static final String ADS = "\"isad\":true,\"adaid\":\"5001\",\"adaname\":\"ola\",\"adkpid\":\"887\","
            + "\"gdt_app_code\":\"1110\",\"gdt_kp_code\":\"9001\"";

    private StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private void assertOpenedSplash(StartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsOffTheLaunchGoesStraightToSplashActivity() throws Exception {
        TestApp.freshStart("{\"isad\":false}");
        StartActivity activity = launch();
        idle();
        assertOpenedSplash(activity);
    }

    @Test
    public void csjSplashShowsThenOpensSplashActivityAndBackWaitsForIt() throws Exception {
        TestApp.freshStart("{" + ADS + ",\"csj_sjs\":\"100\"}");
        StartActivity activity = launch();
        idle();
        // The splash stub labels its view with the slot's code id, so this text shows the CSJ path
        // ran with adkpid 887.
        assertTrue(texts(activity).contains("开屏广告 887"));
        assertEquals(2, DaStar.get().getDaKpBean().loadStatus());

        // While the ad shows, back is ignored rather than finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Three seconds is long enough for the ad to end and open SplashActivity, which is checked
        // to happen once.
        idleFor(3000);
        assertOpenedSplash(activity);
    }

    @Test
    public void aCsjAdArrivingAfterTheFallbackTimerOpensSplashActivityOnce() throws Exception {
        TestApp.freshStart("{" + ADS + ",\"csj_sjs\":\"100\"}");
        // Only create() runs, and a single main-looper task is run, so the stub's posted load has
        // not yet delivered the ad.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the fallback timer fires before the ad asked for comes back
        ((WeakHandler.IHandler) DaStar.get().getDaKpBean()).handleMsg(Message.obtain(null, 1));
        // Idling then also delivers the ad, so the check proves the late ad does not start a
        // second SplashActivity.
        idleFor(3000);
        assertOpenedSplash(activity);
    }

    @Test
    public void gdtSplashShowsInItsLayoutThenOpensSplashActivity() throws Exception {
        TestApp.freshStart("{" + ADS + ",\"csj_sjs\":\"0\"}");
        StartActivity activity = launch();
        idle();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        // With csj_sjs at 0, the container holds only the GDT ad, labelled with gdt_kp_code 9001.
        assertEquals("[开屏广告 9001]", texts(container).toString());
        // the GDT splash first asks for the permissions it needs
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        idleFor(3000);
        assertOpenedSplash(activity);
    }

    @Test
    public void missingIdsEndTheBeanWithStatus3AndBackThenFinishes() throws Exception {
        // Dropping adkpid leaves the CSJ splash without its id.
        TestApp.freshStart("{" + ADS.replace("\"adkpid\":\"887\",", "") + "}");
        StartActivity activity = launch();
        idle();
        assertEquals(3, DaStar.get().getDaKpBean().loadStatus());
        // Nothing is started, so back is left to finish the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
