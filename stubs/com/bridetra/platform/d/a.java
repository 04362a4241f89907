/*
 * Stand-in for the game platform SDK's decoder of its hidden texts (the SDK is
 * a billing service that this project can't have). Those texts stay hidden:
 * this stand-in hands each one back as given.
 */
package com.bridetra.platform.d;

public class a {

	public String b(String text) {
		return text;
	}
}
