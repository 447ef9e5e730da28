package com.talvebex.da.core;

import android.content.Context;

import com.talvebex.da.DaAdInter;
import com.talvebex.da.csj.CsjBlsBean;
import com.talvebex.da.gdt.GdtBlsBean;
import com.talvebex.da.util.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class ShowBlsThread implements Runnable {

	private Context mcontext = null;

	public ShowBlsThread(Context ctx, Map strMap) {
		map = strMap;
		mcontext = ctx;
	}

	private Map map = null;

	@Override
	public void run() {
		JSONObject json = DaStar.get().getJson();
		if (!JsonUtil.get(json, "isad", false)) {
			return;
		}
		boolean firstUseCsj = false;
		DaStar tmain = DaStar.get();
		DaAdInter bsBean = null;
		if (JsonUtil.get(tmain.getJson(), "csj_bl_bool", true)) {
			bsBean = getCsjBean();
			firstUseCsj = true;
			JsonUtil.set(tmain.getJson(), "csj_bl_bool", false);
		} else {
			bsBean = getGdtBean();
			JsonUtil.set(tmain.getJson(), "csj_bl_bool", true);
		}
		bsBean.set("mapdata", map);
		if (bsBean.checkParam()) {
			bsBean.init(mcontext);
		} else {
			if (firstUseCsj) {
				bsBean = getGdtBean();
			} else {
				bsBean = getCsjBean();
			}
			bsBean.set("mapdata", map);
			if (bsBean.checkParam()) {
				bsBean.init(mcontext);
			}
		}

		tmain.addBlsBean(mcontext.getClass().getName(), bsBean);
	}

	private DaAdInter getCsjBean() {
		DaAdInter bsBean = new CsjBlsBean();
		bsBean.set("appid", DaStar.get().get("adaid", ""));
		bsBean.set("adcode", DaStar.get().get("adblid", ""));
		return bsBean;
	}

	private DaAdInter getGdtBean() {
		DaAdInter bsBean = new GdtBlsBean();
		bsBean.set("appid", DaStar.get().get("gdt_app_code", ""));
		bsBean.set("adcode", DaStar.get().get("gdt_bl_code", ""));
		return bsBean;
	}

}
