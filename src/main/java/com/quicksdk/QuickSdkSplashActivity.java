/*
 * onCreate builds the single ImageView and makes the first call to showNext. From then on,
 * showNext reschedules itself through a main-looper Handler. index is the only state kept between
 * calls, and onDestroy drops any call still pending.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 游戏闪屏：依次全屏显示 drawable splash_img_0、splash_img_1 …（按名称查找，有几张显示几张），
 * 每张显示 SHOW_TIME 毫秒，背景为 getBackgroundColor()，全部显示完后回调 onSplashStop()。
 */
public abstract class QuickSdkSplashActivity extends Activity {

	public static final long SHOW_TIME = 2000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ImageView imageView;
	private int index = 0;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(getBackgroundColor());
		setContentView(imageView);
		showNext();
	}

	private void showNext() {
		// getIdentifier returns 0 for an unknown name. With splash_img_0 and splash_img_1 present,
		// index 2 ends the cycle after 2 × 2000 ms. With no image present, onSplashStop runs
		// inside onCreate.
		int resId = getResources().getIdentifier("splash_img_" + index, "drawable", getPackageName());
		if (resId == 0) {
			onSplashStop();
			return;
		}
		imageView.setImageResource(resId);
		index++;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, SHOW_TIME);
	}

	@Override
	protected void onDestroy() {
		// Without this, a pending showNext could still swap images or call onSplashStop after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
