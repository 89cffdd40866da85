// Stand-in for the analytics reporter, written for this project: it only logs each screen's start
// and stop, sending nothing anywhere.
package com.velroVex.PublicApp.Util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void reportActivityStart(Activity activity) {
		Log.i("GoogleAnalytics", "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i("GoogleAnalytics", "stop " + activity.getClass().getSimpleName());
	}
}
