/*
 * Lifecycle hooks the game forwards to the channel layer. onApplicationInit gets the application
 * Context rather than an Activity, and onNewIntent gets the Intent alone.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 渠道适配层对游戏 Activity 生命周期的回调
 */
public interface IActivityAdapter {

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onApplicationInit(Context appContext);

	void onCreate(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);
}
