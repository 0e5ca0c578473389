/*
 * Passes the game's login request straight to the appchina UserAdapter singleton with the same
 * activity, and keeps no state of its own.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.appchina.UserAdapter;

/**
 * 游戏调用的登录入口，交给渠道适配层登录
 */
public class User {

	private static final User INSTANCE = new User();

	public static User getInstance() {
		return INSTANCE;
	}

	public void doLogin(Activity activity) {
		UserAdapter.getInstance().login(activity);
	}
}
