/*
 * Stand-in for the game platform SDK (a sign-in and billing service that this
 * project can't have). It keeps the game's settings, asks the player for the
 * account in its own sign-in screen, keeps the signed-in user, shows an account
 * screen with log-out, and opens the charge screen (DkChargeActivity).
 */
package com.bridetra.platform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.bridetra.platform.entry.DkBaseUserInfo;
import com.bridetra.platform.util.q;

import java.util.UUID;

public class DkPlatform {
	/** the codes that the sign-in listener gets */
	public static final int LOGIN_SUCCESS = 1021;
	public static final int LOGIN_CANCELLED = 1106;

	private static final DkPlatform instance = new DkPlatform();

	private DkPlatformSettings settings;
	private Context applicationContext;
	private DkBaseUserInfo user;
	private DkProCallbackListener.OnUserLogoutLister logoutListener;
	DkProCallbackListener.OnExitChargeCenterListener chargeListener;
	private Dialog dialog;
	private Context dialogOwner;

	public static DkPlatform getInstance() {
		return instance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.settings = settings;
		this.applicationContext = context.getApplicationContext();
	}

	public DkPlatformSettings getGameSettings() {
		return settings;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public void dkSetScreenOrientation(int orient) {
		settings.mOrient = orient;
	}

	/** the sign-in screen: the account typed becomes the signed-in user */
	public void dkLogin(Context context, final DkProCallbackListener.OnLoginProcessListener listener) {
		final EditText account = new EditText(context);
		account.setHint("Account");
		show(context, new AlertDialog.Builder(context)
				.setTitle("Sign in")
				.setView(account)
				.setCancelable(false)
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						user = new DkBaseUserInfo(account.getText().toString(), UUID.randomUUID().toString());
						listener.onLoginProcess(LOGIN_SUCCESS);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onLoginProcess(LOGIN_CANCELLED);
					}
				}));
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
		return user;
	}

	public void dkLogout(Context context) {
		user = null;
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		logoutListener = listener;
	}

	/** the account screen: the signed-in account and a log-out button */
	public void dkAccountManager(Context context) {
		show(context, new AlertDialog.Builder(context)
				.setTitle("Account")
				.setMessage(user == null ? "Not signed in" : user.getUid())
				.setPositiveButton("Log out", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						user = null;
						if (logoutListener != null) {
							logoutListener.onUserLogout();
						}
					}
				}));
	}

	/** the charge screen: keeps the listener and the order, then opens DkChargeActivity */
	public void dkUniPayForCoin(Context context, int rate, String coinName, String cpOrderId,
			int amount, String exInfo, DkProCallbackListener.OnExitChargeCenterListener listener) {
		chargeListener = listener;
		q.start(coinName, cpOrderId);
		context.startActivity(new Intent(context, DkChargeActivity.class)
				.putExtra(DkChargeActivity.AMOUNT, amount)
				.putExtra(DkChargeActivity.EX_INFO, exInfo));
	}

	/** drops the screen that the stand-in shows on that activity */
	public void dkReleaseResource(Context context) {
		if (dialog != null && dialogOwner == context) {
			dialog.dismiss();
			dialog = null;
			dialogOwner = null;
		}
	}

	private void show(Context context, AlertDialog.Builder builder) {
		dialog = builder.show();
		dialogOwner = context;
	}
}
