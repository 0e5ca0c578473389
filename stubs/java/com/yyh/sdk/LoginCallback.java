// Stand-in for the channel SDK's login callback; the real SDK is not served by any registry.
package com.yyh.sdk;

import android.app.Activity;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public interface LoginCallback {

	void onLoginCancel();

	void onLoginError(Activity activity, ErrorMsg errorMsg);

	void onLoginSuccess(Activity activity, Account account);
}
