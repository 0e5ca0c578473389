// Stand-in for the channel SDK's account-centre callback; the real SDK is not served by any registry.
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {

	void onSwitchAccount(Account from, Account to);

	void onLogout();
}
