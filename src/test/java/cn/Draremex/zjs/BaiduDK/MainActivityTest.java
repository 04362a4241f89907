/*
 * Checks under Robolectric what MainActivity does at start-up and through the static entries that
 * the game's scripts call. start() builds a resumed activity before each test. The bridge calls
 * are read back from the log under the NativeLib tag. signIn drives the sign-in dialog by typing
 * and clicking, then idles the main looper.
 */
package cn.Draremex.zjs.BaiduDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.EditText;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.entry.DkBaseUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startAsksForTheShortcutInitsTheSdkInLandscapeAndShowsTheMenu() {
		Intent shortcut = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(activity.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The wrapped start intent must name MainActivity, so that the shortcut reopens the game.
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// DkPlatformSettings starts in portrait, so landscape here means start-up changed the
		// orientation.
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE,
				DkPlatform.getInstance().getGameSettings().getmOrient());
		// Only DkPlatform.init sets this context, so a non-null value shows that init ran.
		assertNotNull(DkPlatform.getInstance().getApplicationContext());

		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void signInFromLuaHandsTheUserOrTheCancelToLua() {
		signIn("player1");
		DkBaseUserInfo user = DkPlatform.getInstance().dkGetMyBaseInfo(activity);
		assertEquals("player1", user.getUid());
		// The session id is a random UUID made at sign-in, so the expected line reads it back from
		// the user; state 0 goes with success.
		assertEquals(List.of("SendBDDKLoginState(onLogin, player1, " + user.getSessionId() + ", 0)"), nativeLib());
		CharSequence signedIn = ShadowToast.getTextOfLatestToast();
		// The toast text is not fixed; it is kept only to tell it apart from the cancel toast.
		assertNotNull(signedIn);

		ShadowLog.clear();
		MainActivity.ShowBDDKLoginView("onLogin", 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel is expected to reach the bridge with an empty uid and session and state 100.
		assertEquals(List.of("SendBDDKLoginState(onLogin, , , 100)"), nativeLib());
		// The toast counter was not reset, so a count of two means one toast for sign-in and one
		// for cancel.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNotEquals(signedIn, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutForgetsTheUser() {
		signIn("player1");
		MainActivity.SDKLogout();
		assertNull(DkPlatform.getInstance().dkGetMyBaseInfo(activity));
	}

	@Test
	public void destroyDropsTheSdkScreen() {
		MainActivity.ShowBDDKLoginView("onLogin", 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// dkReleaseResource dismisses only when it is given the context that showed the dialog, so
		// this passes only if destroy releases with this same activity.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}

	private void signIn(String account) {
		MainActivity.ShowBDDKLoginView("onLogin", 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> nativeLib() {
		List<String> calls = new ArrayList<>();
		// Logs come back in the order they were written, so the list compares the sequence of
		// calls.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeLib")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
