/*
 * One shared instance holds the latest caller's callback. checkPermissions stores the callback and
 * either answers at once or asks the system. The activity must later call
 * onRequestPermissionsResult, which folds the grant array into a single passPermissions or
 * forbidPermissions.
 */
package com.torvavel.history.ola.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for a set of permissions and tells the caller whether all of them were granted; the
 * activity must pass its onRequestPermissionsResult on to this class.
 */
public class PermissionsUtils {
    /**
     * Results carrying any other request code are ignored, so unrelated permission requests in the
     * same activity never reach the callback.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    /**
     * Only one callback is kept: a second check before the first answer replaces it, and the first
     * caller is never answered.
     */
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }

    public static PermissionsUtils getInstance() {
        if (instance == null)
            instance = new PermissionsUtils();
        return instance;
    }

    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
        // Before Android 6 permissions are granted at install, so the check passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissions();
            return;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole array, including ones
                // already held; the answer then comes through onRequestPermissionsResult.
                context.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        permissionsResult.passPermissions();
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            // Example: results {GRANTED, DENIED} leave granted false after the second element; an
            // empty array never enters the loop and stays false.
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionsResult.passPermissions();
        } else {
            permissionsResult.forbidPermissions();
        }
    }
}
