/*
 * Stand-in for the game platform SDK's order server, which this project can't
 * have: no request leaves the device. It answers on the main thread, through
 * the listener's error method when no network is connected, else with a new
 * order number, and logs each answer under the tag "OrderServer".
 */
package com.bridetra.platform.i;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridetra.platform.j.q;

import java.util.UUID;

public class h {
	/** the error code of a request made with no network */
	public static final int NO_NETWORK = -1;

	private static final h instance = new h();

	public static h b() {
		return instance;
	}

	public void a(final String url, final int action, final String body, final g listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!c.a()) {
					Log.i("OrderServer", url + " " + body + ": no network");
					listener.a(action, 0, NO_NETWORK, "no network");
					return;
				}
				String orderNo = UUID.randomUUID().toString().replace("-", "");
				Log.i("OrderServer", url + " " + body + ": order " + orderNo);
				listener.a(action, new q(0, orderNo), 0);
			}
		});
	}
}
