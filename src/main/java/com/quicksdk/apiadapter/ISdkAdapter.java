/*
 * Channel SDK lifecycle: init, update check and exit, plus version strings and an exit-dialog
 * flag.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * 渠道 SDK 的初始化、更新与退出
 */
public interface ISdkAdapter {

	void checkUpdate(Activity activity);

	void exit(Activity activity);

	String getChannelSdkVersion();

	String getSdkSubVersion();

	void init(Activity activity);

	boolean isShowExitDialog();
}
