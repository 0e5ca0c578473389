/*
 * Links the channel layer to the game and to the update service. login hands a successful channel
 * user straight to the given LoginNotifier and skips a null one. checkUpdate fetches update_url on
 * a new thread, flattens the JSON object into a string map and posts it to the caller's Handler,
 * so the result is handled on that Handler's thread.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.update.UpdateManager;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * 与 QuickSDK 服务的交互：登录结果上报与更新检查
 */
public class Connect {

	private static final Connect INSTANCE = new Connect();

	public static Connect getInstance() {
		return INSTANCE;
	}

	/**
	 * 把渠道登录成功的用户交给游戏
	 */
	public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
		if (notifier != null) {
			notifier.onSuccess(userInfo);
		}
	}

	/**
	 * 在后台线程请求更新信息，以 MSG_UPDATE_INFO 把各值为字符串的 HashMap 发给 handler；
	 * 请求或解析失败时 obj 为 null。
	 */
	public void checkUpdate(Activity activity, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				HashMap<String, String> info = null;
				try (InputStream in = new URL(AppConfig.getInstance().getConfigValue("update_url"))
						.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
					// The \A delimiter matches only at the start of input, so next() returns the
					// whole body. An empty body throws NoSuchElementException; that and a non-JSON
					// body both end in the catch with a null map.
					JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
					info = new HashMap<String, String>();
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						info.put(key, json.getString(key));
					}
				} catch (Exception e) {
					Log.e("quicksdk update", "update check failed", e);
					info = null;
				}
				// One message is sent on success and failure alike; a null obj is the failure
				// signal.
				handler.obtainMessage(UpdateManager.MSG_UPDATE_INFO, info).sendToTarget();
			}
		}.start();
	}
}
