/*
 * Stand-in for the game platform SDK's record of the charge under way (the SDK
 * is a billing service that this project can't have).
 */
package com.bridetra.platform.util;

public class q {
	private static String coinName;
	private static String cpOrderId;

	/** DkPlatform.dkUniPayForCoin keeps the charge under way here */
	public static void start(String coinName, String cpOrderId) {
		q.coinName = coinName;
		q.cpOrderId = cpOrderId;
	}

	/** the coin name */
	public static String d() {
		return coinName;
	}

	/** the game's order id */
	public static String b() {
		return cpOrderId;
	}
}
