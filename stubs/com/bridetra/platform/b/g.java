/*
 * Stand-in for Alipay's result checker (a billing service that this project
 * can't have). It holds no Alipay public key, so a signed result never passes.
 */
package com.bridetra.platform.b;

public class g {
	private final String result;

	public g(String result) {
		this.result = result;
	}

	/** 1 when the result's signature check fails, else 0 (nothing signed to check) */
	public int a() {
		return result.contains("sign=") ? 1 : 0;
	}
}
