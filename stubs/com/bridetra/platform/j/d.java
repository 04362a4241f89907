/*
 * Stand-in for the game platform SDK's server response (the SDK is a billing
 * service that this project can't have).
 */
package com.bridetra.platform.j;

public class d {
	private final int errorCode;

	public d(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
