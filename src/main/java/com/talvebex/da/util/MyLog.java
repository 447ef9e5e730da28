package com.talvebex.da.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MyLog {
	private static final String TAG = "DaStar";

	public static void show(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Logs the message and also shows it in the activity's TextView with the id name viewName, when
	 * there is one.
	 */
	public static void showMsg(Activity act, String viewName, String msg) {
		show(msg);
		try {
			View view = act.findViewById(act.getResources().getIdentifier(viewName, "id", act.getPackageName()));
			if (view instanceof TextView) {
				((TextView) view).setText(msg);
			}
		} catch (Exception ee) {

		}
	}
}
