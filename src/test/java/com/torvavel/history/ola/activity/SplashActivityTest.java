/*
 * Tests the splash screen's order of storage permission, privacy consent and the timed move to the
 * main screen. Once both storage permissions are granted, the privacy dialog shows unless privacy
 * is already saved as true. Agreeing saves it and opens MainActivity once, about two seconds
 * later. Refusing the dialog, or denying the permissions, finishes the activity.
 */
package com.torvavel.history.ola.activity;

import static com.torvavel.history.ola.TestApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.torvavel.history.ola.R;
import com.torvavel.history.ola.util.Preferences;
import com.torvavel.history.ola.widget.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launchWithStorage() {
        // Granting both permissions first skips the permission request, so the launch goes
        // straight to the privacy step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void assertOpensMainOnceAfter2s(SplashActivity activity) {
        // Nothing may start before 1900 ms. After 5000 ms more, exactly one MainActivity start is
        // queued, and the second read finding none proves it was started only once.
        idleFor(1900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(5000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsThePrivacyTextOnceAndAgreeOpensMain() {
        SplashActivity activity = launchWithStorage();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        String text = ((TextView) dialog.findViewById(R.id.privacy_tv)).getText().toString();
        // The dialog shows the full text of the pcy asset, read through the same helper.
        assertEquals(PrivacyDialog.readAssetsTxt(activity, "pcy"), text);
        assertTrue(text.startsWith("隐私政策"));

        dialog.findViewById(R.id.privacy_agree).performClick();
        assertTrue(Preferences.get().getBoolean("privacy", false));
        assertFalse(dialog.isShowing());
        assertOpensMainOnceAfter2s(activity);
    }

    @Test
    public void refusingThePrivacyFinishes() {
        SplashActivity activity = launchWithStorage();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refuse).performClick();
        assertTrue(activity.isFinishing());
        // With true as the default, this passes only if false was saved under privacy.
        assertFalse(Preferences.get().getBoolean("privacy", true));
    }

    @Test
    public void onceAgreedALaunchSkipsTheDialogAndOpensMainOnce() {
        // The activity has not run yet, so Preferences is set up here before the agreement is
        // stored.
        Preferences.get().init(RuntimeEnvironment.getApplication());
        Preferences.get().putBoolean("privacy", true);
        SplashActivity activity = launchWithStorage();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertOpensMainOnceAfter2s(activity);
    }

    @Test
    public void theStoragePermissionIsAskedForAndRefusingItFinishes() {
        // No permissions are granted, so the launch asks for them and shows no dialog.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // The result is delivered by hand, with a denial for each permission asked for, because
        // Robolectric does not answer the request itself.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
