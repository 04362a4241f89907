/*
 * Stand-in for the game's native library (the Lua side of the game). The real
 * NativeLib hands each call on to the Lua function named luaFun; the native
 * library and its scripts are not part of this project, so this one only logs
 * each call under the tag "NativeLib".
 */
package cn.Draremex.util;

import android.util.Log;

public class NativeLib {

	public static void SendBDDKLoginState(String luaFun, String uid, String sessionId, int state) {
		Log.i("NativeLib", "SendBDDKLoginState(" + luaFun + ", " + uid + ", " + sessionId + ", " + state + ")");
	}
}
