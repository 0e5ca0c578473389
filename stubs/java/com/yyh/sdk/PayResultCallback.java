// Stand-in for the channel SDK's billing callback; the real SDK is not served by any registry.
package com.yyh.sdk;

public interface PayResultCallback {

	void onPayFaild(int code, String error);

	void onPaySuccess(int code, String prices);
}
