/*
 * Stand-in for the game platform SDK's waiting dialog (the SDK is a billing
 * service that this project can't have).
 */
package com.bridetra.platform.view;

import android.app.ProgressDialog;
import android.content.Context;

public class c extends ProgressDialog {

	public c(Context context) {
		super(context);
	}

	/** shows the dialog with that text */
	public void a(String text) {
		setMessage(text);
		show();
	}
}
