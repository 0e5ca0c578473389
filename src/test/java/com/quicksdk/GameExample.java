/*
 * Drives one whole session through the public entry points: register notifiers, initialise the
 * channel, sign a player in, check for updates, buy, open the account centre, log out and exit.
 * Every notifier prints instead of asserting, so the console output is the result, and only an
 * exception makes the run fail.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.appchina.usersdk.Account;
import com.quicksdk.apiadapter.appchina.ActivityAdapter;
import com.quicksdk.apiadapter.appchina.ExtendAdapter;
import com.quicksdk.apiadapter.appchina.PayAdapter;
import com.quicksdk.apiadapter.appchina.SdkAdapter;
import com.quicksdk.apiadapter.appchina.UserAdapter;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.update.UpdateManager;
import com.yyh.sdk.YYHSDKAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A short game that uses the SDK, run under Robolectric against the stand-in update server of
 * stubs/update-server (see the README). It plays the game's part and the player's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Application-level init comes first, before any notifier or adapter call, as in the
		// adapter tests' setUp.
		ActivityAdapter.getInstance().onApplicationInit(game.getApplicationContext());
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() { System.out.println("init: success"); }
			public void onFailed(String message, String trace) { System.out.println("init: failed, " + message); }
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo u) { System.out.println("login: uid " + u.getUID() + ", name " + u.getUserName() + ", token " + u.getToken()); }
			public void onCancel() { System.out.println("login: cancelled"); }
			public void onFailed(String message, String trace) { System.out.println("login: failed, " + message); }
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() { System.out.println("logout: success"); }
		}).setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { System.out.println("pay: success, order " + cpOrderId); }
			public void onFailed(String cpOrderId, String message, String trace) { System.out.println("pay: failed, order " + cpOrderId + ", " + message + " (" + trace + ")"); }
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() { System.out.println("exit: success"); }
		});

		// Init reports through the InitNotifier registered just above, so registration has to come
		// before this call for the result to be seen.
		SdkAdapter.getInstance().init(game);

		// The update tests show the check going on to login when no update is offered, so a
		// channel account is signed in first to give that login a user to report.
		Account player = new Account();
		player.userId = 10001;
		player.userName = "player1";
		player.ticket = "ticket-10001";
		YYHSDKAPI.signIn(player);

		new UpdateManager(game).checkUpdate();
		// Polls for up to 200 rounds of 25 ms, about five seconds. Each round idles the main
		// looper so the background check's Handler message is delivered and its dialog shown, and
		// the loop stops once a dialog exists.
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("update: " + (update == null ? "no answer from the update server" : "dialog shown, tapping 以后再说"));
		// A null dialog means the wait ran out, for example with nothing listening on the
		// update_url port, so there is nothing to tap.
		if (update != null) {
			// Taps the negative, later, button, then idles so the work the click posts runs before
			// the purchase starts.
			update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
		}

		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-0001");
		order.setGoodsID("1");
		order.setGoodsName("60 gems");
		order.setCount(1);
		order.setAmount(6);
		// Passes an empty productCodeOrName and a null role, as the adapter test does, where the
		// order's cpOrderID then serves as the channel order id. By the hundredths conversion that
		// test expects, amount 6 is sent as 600.
		PayAdapter.getInstance().pay(game, "", "60 gems", order, null);

		ExtendAdapter.getInstance().callFunction(game, 102);
		// Prints only the last line logged under the channel's tag. An empty list would make
		// get(-1) throw IndexOutOfBoundsException.
		List<ShadowLog.LogItem> channel = ShadowLog.getLogsForTag(YYHSDKAPI.TAG);
		System.out.println("account centre: the channel logged " + channel.get(channel.size() - 1).msg);
		// Logout and exit come last, each reported through the notifiers registered at the start.
		UserAdapter.getInstance().logout(game);
		SdkAdapter.getInstance().exit(game);
	}
}
