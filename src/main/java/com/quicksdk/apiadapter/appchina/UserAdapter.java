/*
 * Runs login through the channel SDK and keeps the resulting user. On success the SDK toolbar is
 * shown, and loginSuccess builds a UserInfo from the account's ticket, userId and userName. It
 * then hands that UserInfo to Connect.login along with the login notifier. SdkAdapter's
 * account-switch callback also calls loginSuccess, so a switch replaces the stored user. Cancel
 * and error are forwarded to the login notifier.
 */
package com.quicksdk.apiadapter.appchina;

import android.app.Activity;
import android.util.Log;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

public class UserAdapter implements IUserAdapter {

	private final String logTag = "quicksdk apiadapter.appchina";

	// 保证一个实例，且只需显示调用时再初始化。
	static class AdapterHolder {
		public static final UserAdapter INSTANCE = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public UserAdapter() {

	}

	/**
	 * Null until loginSuccess runs, and null again after logout. getUserInfo returns it as it
	 * stands.
	 */
	private UserInfo userInfo = null;

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		try {
			Log.d(logTag, "login");

			YYHSDKAPI.login(activity, new LoginCallback() {

				@Override
				public void onLoginCancel() {
					if (QuickSDK.getInstance().getLoginNotifier() != null) {
						QuickSDK.getInstance().getLoginNotifier().onCancel();
					}

				}

				@Override
				public void onLoginError(Activity activity, ErrorMsg errorMsg) {
					if (QuickSDK.getInstance().getLoginNotifier() != null) {
						// The failure message is the ErrorMsg's string form. No stack trace
						// exists, so the second argument is empty.
						QuickSDK.getInstance().getLoginNotifier()
						.onFailed(errorMsg.toString(), "");
					}
				}

				@Override
				public void onLoginSuccess(Activity activity, Account acc) {
					YYHSDKAPI.showToolbar(true);
					loginSuccess(activity, acc);
				}
			});
		} catch (Exception e) {
			// Catches only exceptions thrown while starting login on this call.
			if (QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier()
				.onFailed(e.getMessage(), Log.getStackTraceString(e));
			}
		}
	}

	public void loginSuccess(Activity activity, Account acc) {
		userInfo = new UserInfo();
		userInfo.setToken(acc.ticket);
		userInfo.setUID(acc.userId + "");
		userInfo.setUserName(acc.userName);
		// This method never calls the login notifier itself; it passes the notifier to
		// Connect.login.
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		// Clears only the local user and reports success without calling the channel SDK.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,
			boolean isEnterGame) {
		// The role info is logged and otherwise ignored.
		Log.d(logTag, "setGameRoleInfo");
	}

}
