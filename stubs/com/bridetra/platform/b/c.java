/*
 * Stand-in for Alipay's client (a billing service that this project can't
 * have): its progress dialog.
 */
package com.bridetra.platform.b;

import android.app.ProgressDialog;
import android.content.Context;

public class c {

	public static ProgressDialog a(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
