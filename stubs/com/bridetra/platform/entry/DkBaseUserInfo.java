/*
 * Stand-in for the game platform SDK's signed-in user (the SDK is a sign-in
 * service that this project can't have).
 */
package com.bridetra.platform.entry;

public class DkBaseUserInfo {
	private final String uid;
	private final String sessionId;

	public DkBaseUserInfo(String uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
