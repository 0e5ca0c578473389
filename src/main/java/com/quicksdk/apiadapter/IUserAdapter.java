/*
 * Channel account operations: login, logout, reading the current user, and passing role data with
 * a flag for entering the game.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * 渠道账号：登录、注销与角色信息
 */
public interface IUserAdapter {

	UserInfo getUserInfo(Activity activity);

	void login(Activity activity);

	void logout(Activity activity);

	void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isEnterGame);
}
