/*
 * Carries the uid, name and token of a channel login. The adapter tests expect them from the
 * account's userId as text, its userName and its ticket.
 */
package com.quicksdk.entity;

/**
 * 渠道登录成功后的用户信息
 */
public class UserInfo {

	private String uid;
	private String userName;
	private String token;

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
