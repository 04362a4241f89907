/*
 * Stand-in for Alipay's payer (a billing service that this project can't have).
 * It takes no money and answers unpaid: Alipay's result text with resultStatus
 * 4000, sent to the handler as message `what`.
 */
package com.bridetra.platform.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class e {

	public boolean a(String orderInfo, Handler handler, int what, Activity activity) {
		Message.obtain(handler, what,
				"resultStatus={4000};memo={unpaid};result={" + orderInfo + "}").sendToTarget();
		return true;
	}
}
