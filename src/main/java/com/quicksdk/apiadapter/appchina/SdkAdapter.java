/*
 * Starts the channel SDK and reports the result to QuickSDK's init notifier. init reads the
 * channel credentials from AppConfig, registers an account callback, shows a 3000 ms channel
 * splash, may schedule the game's own splash, and then reports success. An account switch goes
 * through UserAdapter.loginSuccess. Logouts reach the logout notifier, with lastLogoutTime used to
 * drop repeats. exit reports success at once without calling the channel SDK.
 */
package com.quicksdk.apiadapter.appchina;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.appchina.usersdk.Account;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.utility.AppConfig;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.YYHSDKAPI;

import java.util.Timer;
import java.util.TimerTask;

public class SdkAdapter implements ISdkAdapter {

	private final String logTag = "quicksdk apiadapter.appchina";

	// 上次收到退出回调的时间，0 表示尚未记录
	long lastLogoutTime = 0L;

	// 保证一个实例，且只需显示调用时再初始化。
	static class AdapterHolder {
		public static final SdkAdapter INSTANCE = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public SdkAdapter() {

	}

	@Override
	public void checkUpdate(Activity activity) {
		Log.d(logTag, "checkUpdate");
	}

	@Override
	public void exit(Activity activity) {
		Log.d(logTag, "exit");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "7.0.0";
	}

	@Override
	public String getSdkSubVersion() {
		return "0.0.2";
	}

	@Override
	public void init(final Activity activity) {
		try {
			Log.d(logTag, "init");
			CPInfo cpInfo = new CPInfo();
			// parseInt throws NumberFormatException when channel_app_id is missing or not a
			// decimal integer. The catch below reports that as an init failure.
			cpInfo.loginId = Integer.parseInt(AppConfig.getInstance()
					.getConfigValue("channel_app_id"));
			cpInfo.loginKey = AppConfig.getInstance().getConfigValue(
					"channel_app_key");
			cpInfo.appid = AppConfig.getInstance().getConfigValue(
					"channel_pay_id");
			cpInfo.privateKey = AppConfig.getInstance().getConfigValue(
					"channel_private_key");
			cpInfo.publicKey = AppConfig.getInstance().getConfigValue(
					"channel_public_key");
			// 横屏为 0，竖屏为 1
			cpInfo.orientation = AppConfig.getInstance().isLandScape() ? 0 : 1;

			// The callback stays registered with the SDK. onSwitchAccount uses only the new
			// account and ignores fromAcc.
			YYHSDKAPI.init(activity, cpInfo, new AccountCallback() {

				@Override
				public void onSwitchAccount(Account fromAcc, Account toAcc) {
					UserAdapter.getInstance().loginSuccess(activity, toAcc);
				}

				@Override
				public void onLogout() {
					long now = System.currentTimeMillis();
					// A callback that finds no record, or one a second or more old, notifies and
					// records anew. For example, with a record at 5000 ms, a callback at 5600 ms
					// clears it without notifying, while one at 6000 ms or later notifies.
					if (lastLogoutTime == 0 || (now - lastLogoutTime) >= 1000) {
						lastLogoutTime = now;
						Log.d(logTag, "退出成功");

						if (QuickSDK.getInstance().getLogoutNotifier() != null) {
							QuickSDK.getInstance().getLogoutNotifier()
							.onSuccess();
						}
					} else {
						// 一秒内的重复回调只清除记录，不再通知
						if ((now - lastLogoutTime) < 1000) {
							lastLogoutTime = 0;
						}
					}

				}
			});

			YYHSDKAPI.setDebugModel(false);

			// The splash uses the same orientation code as cpInfo: 0 for landscape, 1 for
			// portrait.
			YYHSDKAPI.startSplash(activity, cpInfo.orientation, 3000);

			// With the placeholder product code, init neither schedules the game splash nor calls
			// the init notifier, and no failure is reported either.
			if (!"YOUR_PRODUCT_CODE".equals(AppConfig
					.getInstance().getProductCode())) {
				// getIdentifier returns 0 when the drawable is absent. The game splash is
				// scheduled only when a drawable named splash_img_0 exists in the app package.
				if (activity
						.getResources()
						.getIdentifier(
								"splash_img_0",
								"drawable", activity.getPackageName()) > 0) {
					// Fires 3200 ms after this call, 200 ms after the 3000 ms channel splash. The
					// task runs on the Timer's background thread, which then ends.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Intent intent = new Intent(activity,
									GameSplashActivity.class);
							activity.startActivity(intent);
							timer.cancel();
						}
					}, 3200);
				}
				// Success is reported right after scheduling, before either splash has finished.
				if (QuickSDK.getInstance().getInitNotifier() != null) {
					QuickSDK.getInstance().getInitNotifier().onSuccess();
				}
			}
		} catch (Exception e) {
			// Covers exceptions from reading config, building cpInfo and the SDK calls above. The
			// notifier gets the message and the full stack trace.
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance()
				.getInitNotifier()
				.onFailed(e.getMessage(), Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}

}
