package com.talvebex.da;

import android.app.Activity;

public interface DaKpInter {
	boolean getNeedFinish();
	void set(String key, Object value);
	void init(Activity ctx);
	void resume();
	void destroy();
	int loadStatus();
}
