/*
 * Stand-in for the game platform SDK's charge screen (the SDK is a billing
 * service that this project can't have). DkPlatform.dkUniPayForCoin opens it;
 * it pays the order under way through Alipay with com.bridetra.platform.b.a,
 * which finishes it when the player goes back to the game.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.platform.util.q;

public class DkChargeActivity extends Activity {
	static final String AMOUNT = "amount";
	static final String EX_INFO = "exInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(DkPlatform.getInstance().getGameSettings().getmOrient());
		Intent intent = getIntent();
		com.bridetra.platform.b.a.a().a(this, q.d(), q.b(), q.d(),
				intent.getStringExtra(EX_INFO), String.valueOf(intent.getIntExtra(AMOUNT, 0)));
	}
}
