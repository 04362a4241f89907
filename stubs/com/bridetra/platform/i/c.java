/*
 * Stand-in for the game platform SDK's network check (the SDK is a billing
 * service that this project can't have).
 */
package com.bridetra.platform.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.DkPlatform;

public class c {

	/** whether a network is connected */
	public static boolean a() {
		ConnectivityManager manager = (ConnectivityManager) DkPlatform.getInstance()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
