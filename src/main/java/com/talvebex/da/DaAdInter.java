package com.talvebex.da;

import android.content.Context;

public interface DaAdInter {
	void set(String key, Object value);

	boolean checkParam();

	void init(Context ctx);

	void show();
	
	void destroy();
	
	int getAdStatus();
}
