/*
 * Holds the application context and otherwise only logs each activity lifecycle callback.
 * onApplicationInit stores the context in a static field, and getResId uses it to look up resource
 * ids by name, so that lookup depends on onApplicationInit having run first. The other callbacks
 * keep no state and pass nothing on.
 */
package com.quicksdk.apiadapter.appchina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Same tag string as the package's other adapters, so their logs share one filter.
	 */
	private final String logTag = "quicksdk apiadapter.appchina";

	/**
	 * Set in onApplicationInit. The application context outlives activities, so onDestroy keeps it.
	 */
	private static Context appContext;

	// 保证一个实例，且只需显示调用时再初始化。
	static class AdapterHolder {
		/**
		 * The JVM creates this instance on the first getInstance call, and class initialization
		 * makes that creation thread-safe.
		 */
		public static final ActivityAdapter INSTANCE = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
	
	/**
	 * Instances made here are separate from the holder's, but they all share the static
	 * appContext.
	 */
	public ActivityAdapter() {
	}

	/**
	 * 静态方法getResId用于获取id
	 *
	 * @param name
	 *            resource的name，只是id的字符串名称，而非R.id.name
	 * @param clsName
	 *            对应id定义的类，如string、drawable等
	 */
	public static int getResId(String name, String clsName) {
		// Throws NullPointerException if called before onApplicationInit.
		// Returns 0 when no resource of that name and type exists.
		return appContext.getResources()
				.getIdentifier(name, clsName, appContext.getPackageName());
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.d(logTag, "onActivityResult");

	}

	@Override
	public void onApplicationInit(Context appContext) {
		Log.d(logTag, "onApplicationInit");
		// The field is static, so each call replaces the context for every instance and for
		// getResId.
		ActivityAdapter.appContext = appContext;
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d(logTag, "onCreate");

	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d(logTag, "onDestroy");

	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(logTag, "onNewIntent");

	}

	@Override
	public void onPause(Activity activity) {
		Log.d(logTag, "onPause");

	}

	@Override
	public void onRestart(Activity activity) {
		Log.d(logTag, "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(logTag, "onResume");
	}

	@Override
	public void onStart(Activity activity) {
		Log.d(logTag, "onStart");

	}

	@Override
	public void onStop(Activity activity) {
		Log.d(logTag, "onStop");

	}

}
