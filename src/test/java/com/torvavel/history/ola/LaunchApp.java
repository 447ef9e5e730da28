/*
 * Starts from the launcher intent and then runs a loop of up to 120 steps, each idling 250 ms. In
 * each step the loop grants any permission request, follows any newly started activity and closes
 * any dialog that is not the PrivacyDialog. It also prints the activity's texts whenever they
 * change. It stops at the privacy dialog unless launch.agree is true, or once MainActivity shows
 * 共浏览.
 */
package com.torvavel.history.ola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torvavel.history.ola.widget.PrivacyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import standin.ConfServer;

/**
 * Starts the app under the host as a user launches it, with the stand-in config server serving
 * stubs/standin/conf.json, and prints each screen it reaches until it waits for the user. Run by
 * the README's start command, not by mvn test. -Dlaunch.agree=true taps "agree" on the privacy
 * dialog and goes on to the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @BeforeClass
    public static void startConfServer() throws Exception {
        // Started once for the class, before the app asks for its config.
        ConfServer.startFor(new File("stubs/standin/conf.json"));
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent the launcher uses, so the app starts at its declared entry activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = reach(intent);
        String shown = "";
        // The step cap bounds the run at 120 × 250 ms = 30 000 ms of idling.
        for (int step = 0; step < 120; step++) {
            TestApp.idleFor(250);
            // getNextStartedActivity removes the intent it returns, so each one is handled only
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A permission request shows up as a started intent with ACTION_REQUEST_PERMISSIONS.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                System.out.println("   asks for " + Arrays.toString(asked.requestedPermissions) + ": granted");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which equals PERMISSION_GRANTED, so each requested
                // permission reports as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            } else if (next != null) {
                activity = reach(next);
                // Resetting shown makes the new screen's texts print even if they match the last
                // screen's texts.
                shown = "";
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + TestApp.texts(dialog.getWindow().getDecorView()));
                // Any dialog other than the privacy dialog is treated as an ad and closed so the
                // launch can go on.
                if (!(dialog instanceof PrivacyDialog)) {
                    System.out.println("   closes the ad");
                    dialog.dismiss();
                } else if (!Boolean.getBoolean("launch.agree")) {
                    break;
                } else {
                    System.out.println("   taps 同意");
                    dialog.findViewById(R.id.privacy_agree).performClick();
                }
            }
            String texts = TestApp.texts(activity).toString();
            if (!texts.equals(shown)) {
                System.out.println("   shows " + texts);
                shown = texts;
            }
            // The home screen counts as reached once MainActivity shows this text.
            if (activity.getClass().getSimpleName().equals("MainActivity") && texts.contains("共浏览")) {
                break;
            }
        }
        System.out.println("== waits for the user");
    }

    private static Activity reach(Intent intent) throws Exception {
        System.out.println("== " + intent.getComponent().getShortClassName());
        // The class is loaded by the name in the intent's component and built with that intent so
        // its extras arrive; setup runs create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
