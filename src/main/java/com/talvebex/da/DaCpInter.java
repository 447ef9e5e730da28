/*
 * An ad unit that takes settings by key, reports to a listener, loads with a Context and is
 * destroyed.
 */
package com.talvebex.da;

import android.content.Context;

public interface DaCpInter {
	void set(String key, Object value);

	void setDaAdListener(DaAdListener listener);

	void loadAd(Context ctx);

	void destroy();
}
