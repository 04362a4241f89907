/*
 * Stand-in for Alipay's client (a billing service that this project can't
 * have): the check that the Alipay plugin is installed. The stand-in payer
 * (e) plays the plugin, so it is always there.
 */
package com.bridetra.platform.b;

import android.app.Activity;

public class d {

	public d(Activity activity) {
	}

	public boolean a() {
		return true;
	}
}
