/*
 * Stand-in for the game platform SDK's resource lookups (the SDK is a billing
 * service that this project can't have): the SDK's screens find the app's own
 * resources by name in the app's package.
 */
package com.bridetra.platform.util;

import android.content.Context;

public class m {

	public static int a(Context context, String name) {
		return identifier(context, name, "layout");
	}

	public static int b(Context context, String name) {
		return identifier(context, name, "string");
	}

	public static int c(Context context, String name) {
		return identifier(context, name, "drawable");
	}

	public static int d(Context context, String name) {
		return identifier(context, name, "style");
	}

	public static int e(Context context, String name) {
		return identifier(context, name, "id");
	}

	/** the colour's value */
	public static int f(Context context, String name) {
		return context.getResources().getColor(identifier(context, name, "color"));
	}

	private static int identifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
