// Stand-in for the channel's login and billing SDK, a sign-in and billing service that is not rebuilt
// here. Login answers with the player that signIn gave, billing answers unpaid unless a test's own
// answerPaid call says otherwise, and the other calls only log what they were asked.
package com.yyh.sdk;

import android.app.Activity;
import android.util.Log;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public class YYHSDKAPI {

	public static final String TAG = "YYHSDKAPI";

	/** The billing stand-in's answer when startPay is not paid. */
	public static final int PAY_NOT_PAID = -1;

	private static CPInfo cpInfo;
	private static AccountCallback accountCallback;
	private static Account account;
	private static boolean paid;
	private static PayParams lastPayParams;

	public static void init(Activity activity, CPInfo info, AccountCallback callback) {
		cpInfo = info;
		accountCallback = callback;
	}

	public static void setDebugModel(boolean debug) {
		Log.d(TAG, "setDebugModel " + debug);
	}

	public static void startSplash(Activity activity, int orientation, int millis) {
		Log.d(TAG, "startSplash orientation " + orientation + " for " + millis + " ms");
	}

	public static void showToolbar(boolean show) {
		Log.d(TAG, "showToolbar " + show);
	}

	public static void openAccountCenter(Activity activity) {
		Log.d(TAG, "openAccountCenter");
	}

	public static void login(Activity activity, LoginCallback callback) {
		if (cpInfo == null) {
			callback.onLoginError(activity, new ErrorMsg("SDK not initialised: call init first"));
		} else if (account == null) {
			callback.onLoginCancel();
		} else {
			callback.onLoginSuccess(activity, account);
		}
	}

	public static void startPay(Activity activity, PayParams params, PayResultCallback callback) {
		lastPayParams = params;
		if (paid) {
			callback.onPaySuccess(0, String.valueOf(params.price));
		} else {
			callback.onPayFaild(PAY_NOT_PAID, "not paid");
		}
	}

	// The calls below are the stand-in's own: the example and the tests act as the player.

	/** The player signs in at the channel's login screen; null signs nobody in. */
	public static void signIn(Account player) {
		account = player;
	}

	/** The player switches to another account in the account centre. */
	public static void switchAccount(Account to) {
		Account from = account;
		account = to;
		accountCallback.onSwitchAccount(from, to);
	}

	/** The player logs out in the account centre. */
	public static void logoutInAccountCenter() {
		account = null;
		accountCallback.onLogout();
	}

	/** Only a test's own call makes billing answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static PayParams getLastPayParams() {
		return lastPayParams;
	}
}
