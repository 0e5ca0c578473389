/*
 * Channel extras addressed by an integer code, with a way to ask whether a code is supported.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * 渠道扩展功能，按功能码调用
 */
public interface IExtendAdapter {

	String callFunction(Activity activity, int param);

	boolean isFunctionSupported(int funcCode);
}
