package com.talvebex.da.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talvebex.da.DaAdInter;
import com.talvebex.da.DaCpInter;
import com.talvebex.da.DaKpInter;
import com.talvebex.da.DaVideoAdInter;
import com.talvebex.da.csj.CsjVideoBean;
import com.talvebex.da.util.JsonUtil;
import com.talvebex.da.util.MapUtil;
import com.talvebex.da.util.MyLog;
import com.talvebex.da.util.UtilFile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DaStar {

	private Context mAppContext = null;


	private static DaStar one = new DaStar();

	public static DaStar get() {
		return one;
	}


	/**
	 * 当前activity
	 */
	private Context nowAct = null;

	public Context getNowAct() {
		return nowAct;
	}

	public Context getContext() {
		if (nowAct != null) {
			return nowAct;
		} else {
			return mAppContext;
		}
	}

	public void init(final Context context, String key, String channel) {
		mAppContext = context;
		initData(key, channel);
		try {

			((Application) mAppContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle bundle) {
					DaStar.this.nowAct = activity;
				}

				@Override
				public void onActivityStarted(Activity activity) {
					DaStar.this.nowAct = activity;
				}

				@Override
				public void onActivityResumed(Activity activity) {
					DaStar.this.nowAct = activity;
				}

				@Override
				public void onActivityPaused(Activity activity) {

				}

				@Override
				public void onActivityStopped(Activity activity) {

				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					destroy(activity.getClass().getName());
				}
			});
		} catch (Exception ee) {

		}

		TTAdManagerHolder.one().init(mAppContext);
	}

	private DaKpInter daKpBean = null;

	public DaKpInter getDaKpBean() {
		return daKpBean;
	}

	public void setDaKpBean(DaKpInter daKpBean) {
		this.daKpBean = daKpBean;
	}

	/**
	 * 显示开屏广告
	 *
	 * @param theAct
	 */
	public void getDaKp(Activity theAct, Class gotoClass) {
		Runnable mThread = new ShowKpThread(theAct, gotoClass);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(mThread);
	}

	private Map<String, DaCpInter> daAdInsMap = new HashMap<String, DaCpInter>();
	private Map<String, DaAdInter> daAdBlsMap = new HashMap<String, DaAdInter>();

	public void addInsBean(String key, DaCpInter cpbean) {
		daAdInsMap.put(key, cpbean);
	}

	public void addBlsBean(String key, DaAdInter blbean) {
		daAdBlsMap.put(key, blbean);
	}

	private boolean isEndCp = true;
	private long lastCpTime = 0;

	public void endCp() {
		isEndCp = true;
	}

	public void getDaCpAd(Context theAct) {
		if ((System.currentTimeMillis() - lastCpTime) < 5000) {
			return;
		}
		if (!isEndCp) {
			MyLog.show("上次插屏未结束");
			return;
		}
		isEndCp = false;
		lastCpTime = System.currentTimeMillis();
		Runnable mThread = new ShowCpThread(theAct);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(mThread);
	}

	public void getDaBlsAd(Context theAct, Object... keyValues) {
		Map theMap = null;
		if (keyValues != null && keyValues.length >= 2) {
			theMap = new HashMap();
			// key/value pairs
			for (int i = 0; keyValues != null && i < keyValues.length; i += 2) {
				try {
					MapUtil.set(theMap, (String) keyValues[i], keyValues[i + 1]);
				} catch (Exception ee) {

				}
			}
		}
		Runnable mThread = new ShowBlsThread(theAct, theMap);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(mThread);
	}

	public DaVideoAdInter getVideoBean() {
		if (JsonUtil.get(confJson, "csj_video_hcode", "").equals("")
				&& JsonUtil.get(confJson, "csj_video_scode", "").equals("")) {
			return null;
		}
		if (JsonUtil.get(confJson, "jl_name", "").equals("") || JsonUtil.get(confJson, "jl_jb", 0) <= 0) {
			return null;
		}
		DaVideoAdInter daVideoBean = new CsjVideoBean();
		daVideoBean.set("codename", JsonUtil.get(confJson, "jl_name", ""));
		daVideoBean.set("codejl", JsonUtil.get(confJson, "jl_jb", 0));
		if (!JsonUtil.get(confJson, "csj_video_hcode", "").equals("")) {
			daVideoBean.set("adcode", JsonUtil.get(confJson, "csj_video_hcode", ""));
			daVideoBean.set("hsflag", 1);
		} else if (!JsonUtil.get(confJson, "csj_video_scode", "").equals("")) {
			daVideoBean.set("adcode", JsonUtil.get(confJson, "csj_video_scode", ""));
			daVideoBean.set("hsflag", 0);
		}
		return daVideoBean;
	}


	private void destroy(String key) {
		try {
			DaCpInter bean = daAdInsMap.remove(key);
			if (bean != null) {
				bean.destroy();
			}
		} catch (Exception ee) {

		}
		try {
			DaAdInter bean = daAdBlsMap.remove(key);
			if (bean != null) {
				bean.destroy();
			}
		} catch (Exception ee) {

		}
	}

	private JSONObject confJson = null;

	public JSONObject getJson() {
		return confJson;
	}

	public String get(String key, String dvalue) {
		return JsonUtil.get(confJson, key, dvalue);
	}

	public int get(String key, int dvalue) {
		return JsonUtil.get(confJson, key, dvalue);
	}

	private String confFileName = "";

	private boolean initConfStatus = false;

	public void setConfStatus(boolean bl) {
		initConfStatus = bl;
	}

	public boolean isGetDataStatus() {
		return initConfStatus;
	}

	/**
	 * init
	 *
	 * @param key
	 */
	public void initData(String key, String channel) {
		if (confFileName != null && confFileName.equals("")) {
			if (key != null && key.length() > 5) {
				confFileName = key.substring(key.length() - 4) + ".zd";
			} else {
				confFileName = "dtt.zd";
			}
		}

		if (confJson == null) {
			try {
				byte[] b = UtilFile.read(mAppContext, confFileName);
				if (b.length > 5) {
					String confFileValue = new String(b);
					confJson = new JSONObject(confFileValue);
				}
			} catch (Exception ee) {

			}
			if (confJson == null) {
				confJson = new JSONObject();
			} else if (JsonUtil.get(confJson, "isdebug", false)) {
				confJson = new JSONObject();
			}
		}

		JsonUtil.set(confJson, "appkey", key);
		JsonUtil.set(confJson, "channel", channel);

		if ((System.currentTimeMillis() - JsonUtil.get(confJson, "lreqt", 0L)) > JsonUtil.get(confJson, "zqt", 30) * 60 * 1000) {
			new Thread(new GetConfThread()).start();
		} else {
			setConfStatus(true);
		}
	}

	public void saveData() {
		try {
			UtilFile.save(mAppContext, confFileName, confJson.toString().getBytes("utf-8"));
		} catch (Exception ee) {

		}
	}
}
