/*
 * Stand-in for the game platform SDK's settings (the SDK is a sign-in and
 * billing service that this project can't have): what the game hands to init.
 */
package com.bridetra.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	public enum GameCategory {
		ONLINE_Game
	}

	private GameCategory gameCategory;
	private String mAppid;
	private String mAppkey;
	int mOrient = SCREEN_ORIENTATION_PORTRAIT;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String mAppid) {
		this.mAppid = mAppid;
	}

	public void setmAppkey(String mAppkey) {
		this.mAppkey = mAppkey;
	}

	/** the orientation last set through DkPlatform.dkSetScreenOrientation */
	public int getmOrient() {
		return mOrient;
	}
}
