package com.velroVex.PublicApp.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a request is sent.
 */
public class NetworkConnection {

	private final Context context;

	public NetworkConnection(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
