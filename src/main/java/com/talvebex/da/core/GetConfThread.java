package com.talvebex.da.core;

import android.util.Base64;

import com.talvebex.da.Const;
import com.talvebex.da.util.JsonUtil;
import com.talvebex.da.util.Util;

import java.util.Iterator;

import org.json.JSONObject;

public class GetConfThread implements Runnable {

	@Override
	public void run() {
		try {
			DaStar tmain = DaStar.get();
			if (getUrlData()) {// get conf from net
				JsonUtil.set(tmain.getJson(), "lreqt", System.currentTimeMillis());
			}
			tmain.saveData();
			tmain.setConfStatus(true);
		} catch (Exception ee) {

		}
	}

	private boolean getUrlData() {
		try {
			DaStar tmain = DaStar.get();
			Util.setParamData(tmain.getContext(), tmain.getJson());
			String strReq = getParamStr();
			String strURL = System.getProperty("da.conf.url", Const.uStr());
			byte[] datas = Util.getByte(strURL, "POST", strReq, 60);

			try {
				datas = Base64.decode(datas, 0);
			} catch (Exception ee) {

			}
			for (int i = 0; i < datas.length; i++) {
				datas[i] = (byte) (datas[i] ^ Util.replyKey());
			}

			JSONObject zdJson = new JSONObject(new String(datas, "utf-8"));

			for (Iterator<String> iterator = zdJson.keys(); iterator.hasNext(); ) {
				try {
					String key = iterator.next();

					if (key.equals("cleancs")) {
						if (JsonUtil.get(zdJson, "cleancs", false)) {
							JsonUtil.set(DaStar.get().getJson(), "ncount", 0);
							JsonUtil.set(DaStar.get().getJson(), "fcount", 0);
						}

					} else {
						String value = JsonUtil.get(zdJson, key, "");
						if (key.equals("ism") && value.equals("")) {

						} else {
							JsonUtil.set(tmain.getJson(), key, value);
						}
					}
				} catch (Exception ee) {

				}
			}
			return true;
		} catch (Exception ee) {
			return false;
		}
	}

	private String getParamStr() {
		DaStar tmain = DaStar.get();
		StringBuffer sb = new StringBuffer();
		sb.append("&imsi=").append(tmain.get("imsi", ""));
		sb.append("&iccid=").append(tmain.get("iccid", ""));
		sb.append("&imei=").append(tmain.get("imei", ""));
		sb.append("&t=").append(System.currentTimeMillis());
		sb.append("&channel=").append(tmain.get("channel", ""));
		sb.append("&appid=").append(tmain.get("appkey", ""));
		sb.append("&mode=").append(tmain.get("mode", ""));
		sb.append("&osv=").append(tmain.get("api", ""));
		sb.append("&brand=").append(tmain.get("brand", ""));
		sb.append("&device=").append(tmain.get("device", ""));
		sb.append("&board=").append(tmain.get("board", ""));
		sb.append("&pgname=").append(tmain.get("pgname", ""));
		sb.append("&ct=").append(tmain.get("count", 0));
		sb.append("&nct=").append(tmain.get("ncount", 0));
		sb.append("&sdkv=").append(Const.VER);
		sb.append("&pd=").append(Util.replyKey());

		return sb.toString();
	}

}
