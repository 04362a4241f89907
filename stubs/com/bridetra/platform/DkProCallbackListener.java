/*
 * Stand-in for the game platform SDK's callbacks (the SDK is a sign-in and
 * billing service that this project can't have).
 */
package com.bridetra.platform;

public class DkProCallbackListener {

	public interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	public interface OnExitChargeCenterListener {
		void doOrderCheck(boolean isSuccess, String status);
	}

	/** the charge's result, handed to the listener given to dkUniPayForCoin */
	public static void onPlatformBackground(boolean isSuccess, String status) {
		OnExitChargeCenterListener listener = DkPlatform.getInstance().chargeListener;
		if (listener != null) {
			listener.doOrderCheck(isSuccess, status);
		}
	}
}
