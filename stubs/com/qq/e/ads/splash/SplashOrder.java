/*
 * Stand-in for the GDT ad SDK (com.qq.e), which can't be had here: not the real SDK, only the
 * members this project calls, doing plainly what they are for.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.qq.e.comm.pi.SOI;

/** What the splash ad was for; the stand-in's splash promotes a page and carries no follow-on (join) ad. */
public class SplashOrder {

    public SplashOrder(Context context, String appId) {
    }

    public int getSplashProductType() {
        return SOI.AdProductType.PAGE;
    }

    public boolean isJoinAd() {
        return false;
    }

    public Bitmap getJoinAdImage(BitmapFactory.Options options) {
        return null;
    }

    public String getOneshotCoverImagePath() {
        return null;
    }

    public void reportJoinAdCost(int code) {
    }

    public void exposureJoinAd(View view, int percent) {
    }

    public void clickJoinAd(View view) {
    }
}
