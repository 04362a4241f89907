/*
 * Activity base whose createShortCut wraps a start intent for the given activity class in the
 * launcher's install-shortcut broadcast, with its label and icon taken from resource ids.
 */
package cn.Draremex.util;

import android.app.Activity;
import android.content.Intent;

/** 游戏壳的 Activity 基类 */
public class GameApp extends Activity {

	/** 请求桌面为 cls 建立快捷方式：名称取自 nameRes，图标取自 iconRes，不重复建立 */
	public void createShortCut(Class<?> cls, int nameRes, int iconRes) {
		Intent launch = new Intent(this, cls);
		// MAIN with the LAUNCHER category makes the shortcut start cls the way a home-screen icon
		// would.
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(nameRes));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, iconRes));
		sendBroadcast(shortcut);
	}
}
