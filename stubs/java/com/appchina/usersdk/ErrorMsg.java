// Stand-in for the channel SDK's login error; the real SDK is not served by any registry.
package com.appchina.usersdk;

public class ErrorMsg {

	private final String message;

	public ErrorMsg(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
