/*
 * Runs one scripted session under Robolectric and prints each step instead of asserting: start-up,
 * sign-in, the account screen, a charge and log-out. Each step calls a static MainActivity entry,
 * then reads the dialog or started activity it left behind. cameBack drains the main looper and
 * prints the log lines under the NativeLib and OrderServer tags and the latest toast. It then
 * clears both, so the next step prints only its own output. show and collect turn a dialog's view
 * tree into its visible texts.
 */
package cn.Draremex.zjs.BaiduDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetra.platform.DkChargeActivity;
import com.bridetra.platform.DkPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): plays the Lua game's part. It starts MainActivity, calls its
 * static entry points as the game's scripts do, answers the stand-in screens as a player would,
 * and prints what came back. Inputs: -Daccount, -Dorder, -Dfee.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaGameExample {

	@Test
	public void play() {
		String account = System.getProperty("account", "player1");
		String order = System.getProperty("order", "order-1");
		// A non-numeric -Dfee makes parseInt throw, which fails the run before the game starts.
		int fee = Integer.parseInt(System.getProperty("fee", "600"));

		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// get(0) takes the first broadcast sent during setup, which the run expects to be the
		// shortcut request.
		Intent shortcut = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
		say("start: shortcut broadcast " + shortcut.getAction() + " named "
				+ shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + "; SDK orientation "
				+ DkPlatform.getInstance().getGameSettings().getmOrient() + " (landscape)");

		say("ShowBDDKLoginView(\"onLogin\", 0, 0)");
		MainActivity.ShowBDDKLoginView("onLogin", 0, 0);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		show(login);
		((EditText) shadowOf(login).getView()).setText(account);
		say("player types " + account + " and taps Sign in");
		// The click only reaches the button's listener; cameBack then idles the main looper, so
		// anything the listener posted runs before the logs are read.
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		cameBack();

		say("ShowbaiduCommunity()");
		MainActivity.ShowbaiduCommunity();
		AlertDialog accountScreen = ShadowAlertDialog.getLatestAlertDialog();
		show(accountScreen);
		say("player closes it (its log-out would end the game through System.exit)");
		// Dismissing runs no button listener, so the player stays signed in until SDKLogout.
		accountScreen.dismiss();

		say("ShowBDDKChargeView(\"" + order + "\", " + fee + ", 2)");
		// Shown dialogs accumulate across the run, so this count lets the loop below print only
		// the dialogs the charge screen opens.
		int shown = ShadowDialog.getShownDialogs().size();
		MainActivity.ShowBDDKChargeView(order, fee, 2);
		Intent charge = shadowOf(game).getNextStartedActivity();
		say("opens " + charge.getComponent().getShortClassName());
		// getNextStartedActivity only records the intent, so the charge screen is built here by
		// hand, which runs its onCreate.
		Robolectric.buildActivity(DkChargeActivity.class, charge).setup();
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			show(dialog);
		}
		cameBack();

		say("SDKLogout()");
		MainActivity.SDKLogout();
		say("signed-in user now: " + DkPlatform.getInstance().dkGetMyBaseInfo(game));
	}

	private static void cameBack() {
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("NativeLib") || item.tag.equals("OrderServer")) {
				say("  log " + item.tag + ": " + item.msg);
			}
		}
		ShadowLog.clear();
		if (ShadowToast.shownToastCount() > 0) {
			say("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
	}

	private static void show(Dialog dialog) {
		StringBuilder texts = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), texts);
		say("  dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)") + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// The return comes before the child loop, so the whole subtree of a hidden view is
		// skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews, so typed text and button labels are collected too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
