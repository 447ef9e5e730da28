/*
 * Runs the launch sequence: asks for storage read and write permissions, then, if the privacy
 * agreement is not yet stored, shows PrivacyDialog, and finally opens MainActivity after a
 * 2-second delay and finishes itself. PermissionsUtils reports the outcome through the
 * permissionsResult callback, which only works because onRequestPermissionsResult forwards the
 * system result to it. A permission denial or a privacy refusal ends this activity.
 */
package com.torvavel.history.ola.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torvavel.history.ola.util.PermissionsUtils;
import com.torvavel.history.ola.util.Preferences;
import com.torvavel.history.ola.widget.PrivacyDialog;

public class SplashActivity extends Activity {
    Handler handler = new Handler();
    boolean privacy = false;
    private String[] perList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            // The flag is persisted, so the dialog appears on each launch until the user agrees
            // once.
            privacy = Preferences.get().getBoolean("privacy", false);
            if (!privacy) {
                showPrivacy();
            } else {
                handler.postDelayed(runnable, 2000);
            }
        }

        @Override
        public void forbidPermissions() {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preferences.get().init(this);
        // Privacy is checked once the permissions pass.
        PermissionsUtils.getInstance().checkPermissions(this, perList, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, passPermissions or forbidPermissions would not be invoked after
        // the system permission dialog.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing here keeps Back in MainActivity from returning to this screen.
            finish();
        }
    };

    public void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnAgreeListener(new PrivacyDialog.OnAgreeListener() {
            @Override
            public void agree() {
                // Storing true is what lets passPermissions skip the dialog on later launches.
                Preferences.get().putBoolean("privacy", true);
                handler.postDelayed(runnable, 2000);
                dialog.dismiss();
            }
        });
        dialog.setOnRefuseListener(new PrivacyDialog.OnRefuseListener() {
            @Override
            public void refuse() {
                Preferences.get().putBoolean("privacy", false);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
