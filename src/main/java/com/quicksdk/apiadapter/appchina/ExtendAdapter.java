/*
 * Exposes one extension function, code 102, which opens the channel SDK's account center.
 * isFunctionSupported reports true for that code alone, and callFunction ignores every other code.
 */
package com.quicksdk.apiadapter.appchina;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;
import com.yyh.sdk.YYHSDKAPI;

public class ExtendAdapter implements IExtendAdapter {

	private final String logTag = "quicksdk apiadapter.appchina";

	static class AdapterHolder {
		public static final ExtendAdapter INSTANCE = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public ExtendAdapter() {

	}

	@Override
	public String callFunction(Activity activity, int param) {
		Log.d(logTag, "callFunction");
		switch (param) {
		case 102:
			YYHSDKAPI.openAccountCenter(activity);
			break;
		default:
			break;
		}

		// Returns an empty string for any code, so the caller cannot tell from it whether the
		// account center opened.
		return "";
	}



	@Override
	public boolean isFunctionSupported(int funcCode) {
		boolean result = false;
		switch (funcCode) {
		case 102:
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

}
