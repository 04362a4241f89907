/*
 * Stand-in for the game platform SDK's request listener (the SDK is a billing
 * service that this project can't have): what com.bridetra.platform.b.a implements.
 */
package com.bridetra.platform.i;

import com.bridetra.platform.j.d;

public interface g {

	/** a request's state */
	interface a {
	}

	/** the server's answer */
	void a(int action, d response, int returnValue);

	void a(a action, int flag);

	/** progress */
	void a(long sum, long progressUnit, int flag);

	/** the request failed */
	void a(int action, int flag, int errorCode, String error);
}
