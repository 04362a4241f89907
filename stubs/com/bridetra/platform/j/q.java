/*
 * Stand-in for the game platform SDK's order response (the SDK is a billing
 * service that this project can't have).
 */
package com.bridetra.platform.j;

public class q extends d {
	private final String orderNo;

	public q(int errorCode, String orderNo) {
		super(errorCode);
		this.orderNo = orderNo;
	}

	/** the order number */
	public String a() {
		return orderNo;
	}
}
