/*
 * Loads a banner-style express ad from the com.qq.e ads SDK and places it in a layout container
 * that the caller names in its parameters. Parameters go in through set before init; init finds
 * the container, sizes the ad and requests one ad. Instead of calling a listener, progress is kept
 * in loadAdStatus, which callers poll through getAdStatus. When the ad arrives, onADLoaded
 * replaces any earlier view and shows the new one in the container, and onADClosed clears and
 * hides the container.
 */
package com.talvebex.da.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvebex.da.DaAdInter;
import com.talvebex.da.util.MapUtil;
import com.talvebex.da.util.MyLog;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通  banner 横幅
 */
public class GdtBlsBean implements NativeExpressAD.NativeExpressADListener, DaAdInter {
    private ViewGroup container;
    private NativeExpressADView nativeExpressADView;
    private Map paramMap = new HashMap();
    private Activity mActivity = null;
    private NativeExpressAD nativeExpressAD;
    private int loadAdStatus = 0;//0 准备 1加载中 2加载成功 3加载失败(未取到广告) 4渲染失败

    @Override
    public void init(Context context) {
        // The cast happens before the try, so a context that is not an Activity throws out of init
        // instead of setting status 3.
        mActivity = (Activity) context;
        try {
            String containerName = MapUtil.get(paramMap, "containerid", "");
            // getIdentifier returns 0 for an unknown name, so no view is found and show's try
            // later swallows the failure.
            int containerId = mActivity.getResources().getIdentifier(containerName, "id", mActivity.getPackageName());
            container = mActivity.findViewById(containerId);
            // Falls back to 600 by 200 when width or hight is absent.
            int adw = MapUtil.get(paramMap, "width", 600);
            int adh = MapUtil.get(paramMap, "hight", 200);
            ADSize adSize = new ADSize(adw, adh);
            nativeExpressAD = new NativeExpressAD(mActivity, adSize, MapUtil.get(paramMap, "appid", ""), MapUtil.get(paramMap, "adcode", ""), this);
            // Set before loadAD because the SDK callbacks move the status on to 2, 3 or 4.
            loadAdStatus = 1;
            // Requests a single ad; onADLoaded uses only the first view in the list.
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            loadAdStatus = 3;
            MyLog.showMsg(mActivity, "textView", "使用广点通" + e.getMessage());
        }
    }

    @Override
    public boolean checkParam() {
        // Only appid and adcode are checked; containerid is not.
        if (MapUtil.get(paramMap, "appid", "").equals("")) {
            return false;
        } else if (MapUtil.get(paramMap, "adcode", "").equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public void set(String key, Object value) {
        try {
            // A Map under the mapdata key is merged entry by entry, overwriting keys that already
            // exist.
            if (key.equals("mapdata") && value instanceof Map) {
                if (value != null) {
                    paramMap.putAll((Map) value);
                }
            } else {
                MapUtil.set(paramMap, key, value);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        try {
            // Needed because onADClosed hides the container with GONE.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            // Removes the previous ad so the container holds a single ad view.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(nativeExpressADView);
            // Rendering comes after the view is attached; a failed render arrives as onRenderFail
            // and sets status 4.
            nativeExpressADView.render();
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public int getAdStatus() {
        return loadAdStatus;
    }

    @Override
    public void onNoAD(AdError error) {
        loadAdStatus = 3;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (adList != null && adList.size() > 0) {
            // The earlier view is destroyed before its reference is replaced.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            loadAdStatus = 2;
            nativeExpressADView = adList.get(0);
            show();
        } else {
            // An empty or null list counts as no ad, the same as onNoAD.
            loadAdStatus = 3;
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        loadAdStatus = 4;
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // The container is hidden only when it held a view.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

}
