package com.talvebex.da;

import android.app.Activity;

public interface DaVideoAdInter {
	void set(String key, Object value);
	void setDaAdListener(DaAdListener compBase);
	void loadAd(Activity ctx);
	void showAd();
}
