/*
 * Hands the launch over to DaStar.getDaKp, naming SplashActivity as the next screen, and passes
 * onResume and onDestroy on to the DaKpInter object that DaStar returns, when there is one. Back
 * and Home are always consumed; the activity finishes on them only when that object reports
 * getNeedFinish as true.
 */
package com.torvavel.history.ola.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvebex.da.DaKpInter;
import com.talvebex.da.core.DaStar;

public class StartActivity extends Activity {
    private DaKpInter daKpBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaStar.get().getDaKp(this, SplashActivity.class);
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume because DaStar may still return null.
        daKpBean = DaStar.get().getDaKpBean();
        if (daKpBean != null) {
            daKpBean.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        daKpBean = DaStar.get().getDaKpBean();
        if (null != daKpBean) {
            daKpBean.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (null == daKpBean) {
                daKpBean = DaStar.get().getDaKpBean();
            }
            if (null != daKpBean && daKpBean.getNeedFinish()) {
                finish();
            }
            // Returning true for both keys means the default Back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
