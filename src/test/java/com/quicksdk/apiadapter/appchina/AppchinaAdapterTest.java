/*
 * Exercises the appchina adapters from the game's side. Each test drives an adapter or the channel
 * SDK API, then compares the full list of notifier events with the expected one. setUp registers
 * notifiers that append short text lines, resets the channel SDK's sign-in and pay answer, and
 * clears the list, so each test sees only its own events. The adapters are process singletons, so
 * state they hold, such as the user and lastLogoutTime, carries from test to test unless a test
 * sets it.
 */
package com.quicksdk.apiadapter.appchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appchina.usersdk.Account;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.YYHSDKAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppchinaAdapterTest {

	/** SdkAdapter.init starts a splash timer, so the channel is initialised once per sandbox. */
	private static boolean channelInitialised;

	/**
	 * Lines are compared as whole lists, so the order and number of callbacks matter, not just
	 * whether they appear.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityAdapter.getInstance().onApplicationInit(activity.getApplicationContext());
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() { events.add("init"); }
			public void onFailed(String message, String trace) { events.add("init failed " + message); }
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo u) { events.add("login " + u.getUID() + " " + u.getToken() + " " + u.getUserName()); }
			public void onCancel() { events.add("login cancelled"); }
			public void onFailed(String message, String trace) { events.add("login failed " + message); }
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() { events.add("logout"); }
		}).setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { events.add("paid " + sdkOrderId + " " + cpOrderId + " " + extras); }
			public void onFailed(String cpOrderId, String message, String trace) { events.add("pay failed '" + cpOrderId + "' " + message); }
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() { events.add("exit"); }
		});
		// init runs only in the first setUp of the sandbox; the clear below keeps its init line
		// out of every test's list.
		if (!channelInitialised) {
			SdkAdapter.getInstance().init(activity);
			channelInitialised = true;
		}
		// Resets the channel SDK to no signed-in account and failed payments, the starting point
		// every test's expectations assume.
		YYHSDKAPI.signIn(null);
		YYHSDKAPI.answerPaid(false);
		events.clear();
	}

	private static Account account(long userId, String ticket, String userName) {
		Account account = new Account();
		account.userId = userId;
		account.ticket = ticket;
		account.userName = userName;
		return account;
	}

	@Test
	public void initReportsSuccessAndStartsTheGameSplash() throws Exception {
		// Called again here so that an init line lands in this test's cleared list.
		SdkAdapter.getInstance().init(activity);
		assertEquals(Arrays.asList("init"), events);

		Intent started = null;
		// Polls up to 100 × 50 ms for the splash start, because init triggers it later from a
		// timer rather than inside the call.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			started = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(GameSplashActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class, started).setup();
		// setContentView made the ImageView the only child of android.R.id.content, hence child 0.
		ImageView image = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		// The first image shown must come from index 0.
		assertEquals(ActivityAdapter.getResId("splash_img_0", "drawable"), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertFalse(splash.get().isFinishing());
		// Advancing the main looper by one SHOW_TIME runs the posted showNext, and the test
		// expects that step to end the splash.
		ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SHOW_TIME, TimeUnit.MILLISECONDS);
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void initFailsWhenTheChannelAppIdIsNotAnInteger() throws Exception {
		// Changes channel_app_id in the shared AppConfig singleton by reflection, since the class
		// has no setter. The finally block restores it so later tests read the real value even if
		// init throws.
		Field field = AppConfig.class.getDeclaredField("config");
		field.setAccessible(true);
		Properties config = (Properties) field.get(AppConfig.getInstance());
		String appId = config.getProperty("channel_app_id");
		config.setProperty("channel_app_id", "app-10010");
		try {
			SdkAdapter.getInstance().init(activity);
		} finally {
			config.setProperty("channel_app_id", appId);
		}
		// The expected text is the message NumberFormatException gives for a non-numeric string,
		// passed on to InitNotifier.onFailed.
		assertEquals(Arrays.asList("init failed For input string: \"app-10010\""), events);
	}

	@Test
	public void loginReportsTheChannelAccountOrCancel() {
		YYHSDKAPI.signIn(account(42, "ticket-42", "alice"));
		UserAdapter.getInstance().login(activity);
		// The uid is the account's long userId as text, so 42 becomes "42".
		assertEquals("42", UserAdapter.getInstance().getUserInfo(activity).getUID());

		YYHSDKAPI.signIn(null);
		// With no signed-in account, the same login call reports a cancel, not a failure.
		UserAdapter.getInstance().login(activity);
		assertEquals(Arrays.asList("login 42 ticket-42 alice", "login cancelled"), events);
	}

	@Test
	public void accountSwitchReportsTheNewUser() {
		YYHSDKAPI.signIn(account(42, "ticket-42", "alice"));
		UserAdapter.getInstance().login(activity);
		// A switch in the account centre is expected as a second login success with the new
		// account, with no logout line in between.
		YYHSDKAPI.switchAccount(account(7, "ticket-7", "bob"));
		assertEquals(Arrays.asList("login 42 ticket-42 alice", "login 7 ticket-7 bob"), events);
		assertEquals("bob", UserAdapter.getInstance().getUserInfo(activity).getUserName());
	}

	@Test
	public void logoutClearsTheUser() {
		YYHSDKAPI.signIn(account(42, "ticket-42", "alice"));
		UserAdapter.getInstance().login(activity);
		UserAdapter.getInstance().logout(activity);
		// After logout the adapter keeps no user, so getUserInfo gives null.
		assertNull(UserAdapter.getInstance().getUserInfo(activity));
		assertEquals(Arrays.asList("login 42 ticket-42 alice", "logout"), events);
	}

	@Test
	public void channelLogoutIsReportedUnlessRepeatedWithinASecond() {
		// lastLogoutTime is set to 0 so that the first logout lies outside the one-second window.
		// The second, immediately after, lies inside it and is dropped.
		SdkAdapter.getInstance().lastLogoutTime = 0;
		YYHSDKAPI.logoutInAccountCenter();
		YYHSDKAPI.logoutInAccountCenter();
		// the record of a logout a minute ago
		SdkAdapter.getInstance().lastLogoutTime = System.currentTimeMillis() - 60000;
		// 60000 ms since the recorded logout is past the window, so this third logout is reported,
		// giving two logout lines in all.
		YYHSDKAPI.logoutInAccountCenter();
		assertEquals(Arrays.asList("logout", "logout"), events);
	}

	@Test
	public void paySendsTheOrderToTheChannelAndReportsItsAnswer() {
		// A null order is expected to fail at once, with an empty cpOrderId.
		PayAdapter.getInstance().pay(activity, "", "gold", null, null);

		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-1");
		order.setExtrasParams("extras");
		order.setGoodsID("7");
		order.setGoodsName("gold");
		order.setCount(5);
		order.setAmount(19.99);
		PayAdapter.getInstance().pay(activity, "", "gold", order, null);
		PayParams sent = YYHSDKAPI.getLastPayParams();
		// How this order maps to the channel's fields. goodsID "7" becomes waresid 7, and count 5
		// with name gold becomes "5gold". The empty product code lets cp-1 serve as both cporderid
		// and cpprivateinfo. 19.99 becomes 1999; in double arithmetic 19.99 × 100 is
		// 1998.9999999999998, so 1999 holds only if the conversion rounds rather than truncates.
		assertEquals(Arrays.asList(7, "5gold", "cp-1", 1999, "cp-1", PayAdapter.CALLBACK_URL_PREFIX + "10086001"),
				Arrays.<Object>asList(sent.waresid, sent.waresName, sent.cporderid, sent.price, sent.cpprivateinfo, sent.notifyurl));

		YYHSDKAPI.answerPaid(true);
		// Now the channel answers paid. The non-empty productCodeOrName sdk-9 replaces cp-1 as the
		// channel order id and comes back as sdkOrderId, while cpOrderId and extras still come
		// from the order.
		PayAdapter.getInstance().pay(activity, "sdk-9", "gold", order, null);
		assertEquals("sdk-9", YYHSDKAPI.getLastPayParams().cporderid);
		// The second call failed because answerPaid(false) from setUp was still in force; its
		// message differs from the null-order one.
		assertEquals(Arrays.asList("pay failed '' 充值失败", "pay failed 'cp-1' 支付失败", "paid sdk-9 cp-1 extras"), events);
	}

	@Test
	public void function102OpensTheAccountCenter() {
		// Only code 102 is supported; 101 is expected to log nothing under the channel's tag.
		assertTrue(ExtendAdapter.getInstance().isFunctionSupported(102));
		assertFalse(ExtendAdapter.getInstance().isFunctionSupported(101));
		ExtendAdapter.getInstance().callFunction(activity, 101);
		// ShadowLog keeps every log of the test, so absence has to be checked before the 102 call
		// adds its line.
		assertTrue(ShadowLog.getLogsForTag(YYHSDKAPI.TAG).stream().noneMatch(l -> l.msg.equals("openAccountCenter")));
		ExtendAdapter.getInstance().callFunction(activity, 102);
		assertTrue(ShadowLog.getLogsForTag(YYHSDKAPI.TAG).stream().anyMatch(l -> l.msg.equals("openAccountCenter")));
	}

	@Test
	public void exitReportsSuccess() {
		// Exit is expected to report success before the call returns.
		SdkAdapter.getInstance().exit(activity);
		assertEquals(Arrays.asList("exit"), events);
	}

	@Test
	public void getResIdFindsResourcesByNameAfterAnActivityIsDestroyed() {
		// getResId is static and looks a resource up by name; 0 would mean not found.
		int id = ActivityAdapter.getResId("splash_img_0", "drawable");
		assertNotEquals(0, id);
		ActivityAdapter.getInstance().onDestroy(activity);
		// The id must stay the same after the adapter receives onDestroy, so the lookup must not
		// depend on that activity.
		assertEquals(id, ActivityAdapter.getResId("splash_img_0", "drawable"));
	}
}
