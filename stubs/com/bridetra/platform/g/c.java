/*
 * Stand-in for the game platform SDK's request bodies (the SDK is a billing
 * service that this project can't have): the order request's body, form-encoded.
 */
package com.bridetra.platform.g;

import android.net.Uri;

public class c {
	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	public String a(String productName, String productDesc, String cpOrderId, String payType,
			String money, String reserved1, String reserved2, String extraData) {
		return new Uri.Builder()
				.appendQueryParameter("productName", productName)
				.appendQueryParameter("productDesc", productDesc)
				.appendQueryParameter("cpOrderId", cpOrderId)
				.appendQueryParameter("payType", payType)
				.appendQueryParameter("money", money)
				.appendQueryParameter("reserved1", reserved1)
				.appendQueryParameter("reserved2", reserved2)
				.appendQueryParameter("extraData", extraData)
				.build().getEncodedQuery();
	}
}
