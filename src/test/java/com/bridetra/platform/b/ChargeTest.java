/*
 * Exercises a charge from the game's ShowBDDKChargeView through the charge screen, the order
 * request and the payment step, under Robolectric. Order answers are posted to the main looper, so
 * tests call idle() to receive them. payFailingWith instead opens a charge with startPay and hands
 * the flow a server error directly. Results are read from dialog texts by resource id, from
 * started intents, from toasts, and from orderChecks, which records each doOrderCheck call as
 * "isSuccess status".
 */
package com.bridetra.platform.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.Draremex.zjs.BaiduDK.MainActivity;
import cn.Draremex.zjs.BaiduDK.R;

import com.bridetra.platform.DkChargeActivity;
import com.bridetra.platform.DkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	private MainActivity game;
	private final List<String> orderChecks = new ArrayList<>();
	private a flow;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void rechargeFromLuaGetsAnOrderAndGoesOnToAlipay() {
		MainActivity.ShowBDDKChargeView("order-1", 600, 2);
		Activity charge = openCharge();
		idle();
		String request = ShadowLog.getLogsForTag("OrderServer").get(0).msg;
		// extraData is expected to be the three arguments joined by commas and form-encoded by
		// g.c, so order-1,600,2 becomes order-1%2C600%2C2.
		assertTrue(request, request.contains("cpOrderId=order-1") && request.contains("extraData=order-1%2C600%2C2"));
		// The order number from h is a UUID with its hyphens removed: 32 hex characters, all
		// matched by \w+.
		assertTrue(request, request.matches(".*: order \\w+"));
		// The first dialog shown in this test is expected to be view.c's waiting dialog, already
		// closed once the looper is idle.
		Dialog waiting = ShadowDialog.getShownDialogs().get(0);
		assertTrue(waiting instanceof com.bridetra.platform.view.c);
		assertFalse(waiting.isShowing());
		// the hidden key is no RSA key: signing fails and a.java says so
		assertEquals(charge.getString(R.string.dk_alipay_remote_call_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverErrorsShowTheirDialogs() {
		Activity charge = payFailingWith(1004);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(charge.getString(R.string.dk_pay_session_invalid), text(dialog, R.id.dk_tv_dialog_tip_info));
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		Intent restart = shadowOf(charge).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// CLEAR_TOP returns to the running game activity instead of stacking a new one over the
		// charge screen.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		charge = payFailingWith(504);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(charge.getString(R.string.dk_alipay_recharge_failure), text(dialog, R.id.dk_tv_dialog_tip_info));
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		assertTrue(charge.isFinishing());
		// The list holds exactly one entry, so by this point the 1004 charge has reported nothing,
		// and the 504 charge reported false with the order id as its status.
		assertEquals(List.of("false order-1"), orderChecks);

		charge = payFailingWith(500);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(charge.getString(R.string.dk_tip_payment_fail), text(dialog, R.id.dk_tv_dialog_tip_title));
		assertEquals(charge.getString(R.string.dk_tip_payment_other_error), text(dialog, R.id.dk_tv_dialog_tip_info));
		assertEquals(View.GONE, dialog.findViewById(R.id.dk_btn_dialog_cancel).getVisibility());
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		assertTrue(charge.isFinishing());
	}

	@Test
	public void withNoNetworkThePlayerChecksTheNetworkAndPaysAgain() {
		ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network info, i.c.a() returns false, so h answers through the error
		// method with NO_NETWORK.
		shadowOf(network).setActiveNetworkInfo(null);
		Activity charge = startPay();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.dk_tip_payment_network_error), text(dialog, R.id.dk_tv_dialog_tip_info));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dk_layout_dialog_tip_title).getVisibility());

		dialog.findViewById(R.id.dk_btn_dialog_cancel).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(charge).getNextStartedActivity().getAction());

		shadowOf(network).setActiveNetworkInfo(connected);
		// The network is restored before back is clicked, so any order request made after the
		// click gets an order number from h.
		dialog.findViewById(R.id.dk_btn_dialog_back).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(game.getString(R.string.dk_alipay_remote_call_failed), ShadowToast.getTextOfLatestToast());
	}

	/** the charge screen as the game opens it, and a pay flow on it whose order request is under way */
	private Activity startPay() {
		DkPlatform.getInstance().dkUniPayForCoin(game, 10, "coin", "order-1", 0, "order-1,600,2",
				(isSuccess, status) -> orderChecks.add(isSuccess + " " + status));
		Activity charge = openCharge();
		flow = a.a();
		// These match what DkChargeActivity.onCreate passes: q.d() and q.b() give coin and
		// order-1, exInfo comes from the intent, and amount 0 comes as "0".
		flow.a(charge, "coin", "order-1", "coin", "order-1,600,2", "0");
		return charge;
	}

	/** a pay flow whose order request the order server answers with that error */
	private Activity payFailingWith(int errorCode) {
		Activity charge = startPay();
		// The arguments follow the shape h uses for its failure answer: action, flag 0, error
		// code, text.
		flow.a(32, 0, errorCode, "error " + errorCode);
		return charge;
	}

	private Activity openCharge() {
		// Each call takes the next recorded start, so it must be the charge screen that this step
		// opened.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(DkChargeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DkChargeActivity.class, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
