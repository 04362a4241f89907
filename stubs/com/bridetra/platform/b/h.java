/*
 * Stand-in for Alipay's client (a billing service that this project can't
 * have): its RSA signer, SHA1withRSA with a PKCS#8 private key in Base64.
 */
package com.bridetra.platform.b;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class h {

	public static String a(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("not an RSA private key", e);
		}
	}
}
