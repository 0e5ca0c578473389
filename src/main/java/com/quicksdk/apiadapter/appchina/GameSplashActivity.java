package com.quicksdk.apiadapter.appchina;

import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * 游戏闪屏页 如果游戏没有需要，可以不用管此页 如果有需要请继承QuickSdkSplashActivity 并实现 重写
 * getBackgroundColor 获取背景色 重写 onSplashStop 闪屏停止回调
 */
public class GameSplashActivity extends QuickSdkSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	/**
	 * Closes itself when the splash ends, so no extra screen stays on the back stack.
	 */
	@Override
	public void onSplashStop() {
		// 闪屏时间结束
		finish();
	}

}
