package com.talvebex.da.core;

import android.app.Activity;
import android.content.Intent;

import com.talvebex.da.DaKpInter;
import com.talvebex.da.csj.CsjKpBean;
import com.talvebex.da.gdt.GdtKpBean;
import com.talvebex.da.util.JsonUtil;

public class ShowKpThread implements Runnable {

	private Class mGotoClass;
	private Activity mTheAct;

	public ShowKpThread(Activity theAct, Class gotoClass) {
		mGotoClass = gotoClass;
		mTheAct = theAct;
	}

	private void process() {
		try {
			boolean useCsj = false;
			DaStar tmain = DaStar.get();

			int csjPercent = tmain.get("csj_sjs", 100);
			if (csjPercent < 100) {
				int num = (int) (Math.random() * 100);
				if (num < csjPercent) {
					useCsj = true;
				} else {
					useCsj = false;
				}
			} else {
				useCsj = true;
			}

			DaKpInter adsBean = null;
			if (useCsj) {
				adsBean = new CsjKpBean();
				adsBean.set("appid", tmain.get("adaid", ""));
				adsBean.set("adcode", tmain.get("adkpid", ""));
			} else {
				adsBean = new GdtKpBean();
				adsBean.set("appid", tmain.get("gdt_app_code", ""));
				adsBean.set("adcode", tmain.get("gdt_kp_code", ""));
			}
			adsBean.set("gotoClass", mGotoClass);
			tmain.setDaKpBean(adsBean);
			adsBean.init(mTheAct);
		} catch (Exception ee) {
			next();
		}
	}

	@Override
	public void run() {
		DaStar tmain = DaStar.get();
		try {
			while (!tmain.isGetDataStatus()) {
				try {
					Thread.sleep(100);
				} catch (Exception ee) {

				}
			}
		} catch (Exception ee) {

		}

		if (tmain.isGetDataStatus()) {
			if (!JsonUtil.get(DaStar.get().getJson(), "isad", false)) {
				next();
			} else {
				process();
			}
		} else {
			next();
		}
	}

	private void next() {
		mTheAct.startActivity(new Intent(mTheAct, mGotoClass));
		mTheAct.finish();
	}

}
