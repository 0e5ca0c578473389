/*
 * Tests the update flow end to end against an HttpServer on the update_url host and port. The
 * update path answers with whatever JSON the test last set through serve, and /game.apk returns
 * fixed bytes while counting requests. Each test starts a check, pumps the main looper until the
 * dialog or event it expects appears, and taps buttons as a player would. The login and exit
 * notifiers record only whether the flow went on to login or to exit.
 */
package com.quicksdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Runs the update check against an update server of its own, on loopback where the setting points. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * Body served for the apk download and compared byte for byte with the saved file.
	 */
	private static final byte[] APK = "game 2.0".getBytes(StandardCharsets.UTF_8);

	private final List<String> events = new ArrayList<String>();
	/**
	 * Incremented on the server's handler thread and read on the test thread, hence atomic.
	 */
	private final AtomicInteger apkRequests = new AtomicInteger();
	/**
	 * Written by serve on the test thread and read by the server's thread on each request, hence
	 * volatile.
	 */
	private volatile String updateInfo;
	private HttpServer server;
	private URL updateUrl;
	private Activity activity;
	private UpdateManager updater;

	@Before
	public void setUp() throws IOException {
		updateUrl = new URL(AppConfig.getInstance().getConfigValue("update_url"));
		// update_url must name an explicit port: URL.getPort gives -1 without one, and
		// InetSocketAddress rejects that.
		server = HttpServer.create(new InetSocketAddress(updateUrl.getHost(), updateUrl.getPort()), 0);
		server.createContext(updateUrl.getPath(), exchange -> reply(exchange, updateInfo.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/game.apk", exchange -> {
			apkRequests.incrementAndGet();
			reply(exchange, APK);
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// All three login outcomes record the same line, because these tests only ask whether the
		// flow went on to login.
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo userInfo) { events.add("login"); }
			public void onCancel() { events.add("login"); }
			public void onFailed(String message, String trace) { events.add("login"); }
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() { events.add("exit"); }
		});
		updater = new UpdateManager(activity);
	}

	@After
	public void tearDown() {
		// Stopping at once frees the port that the next setUp binds again.
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		// Sending the exact body length gives a fixed-length reply. An empty body would pass 0,
		// which HttpServer treats as chunked.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void serve(int versionCode, String isMust) {
		// versionCode is sent as a JSON number and isMust as a string, and versionUrl points at
		// this server's /game.apk. serve(2, "0") offers an update that is not mandatory.
		updateInfo = "{\"versionCode\":" + versionCode + ",\"versionName\":\"2.0\",\"versionUrl\":\"http://"
				+ updateUrl.getHost() + ":" + updateUrl.getPort() + "/game.apk\",\"updateTime\":\"20261216\",\"isMust\":\""
				+ isMust + "\"}";
	}

	/**
	 * Runs up to 200 rounds of 25 ms, about five seconds, idling the main looper each round so
	 * Handler messages and dialog work run. The final assert fails the test on a timeout.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static AlertDialog dialogSaying(String message) throws InterruptedException {
		// Matches on the message text, so an earlier dialog with a different message does not end
		// the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void tap(AlertDialog dialog, int button) {
		// Idling after the click runs the work the click posts to the main looper.
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogAndACurrentOneLogsIn() throws Exception {
		// The test expects versionCode 2 to count as newer than the installed app and 1 not. While
		// the dialog is open, no login has happened.
		serve(2, "0");
		updater.checkUpdate();
		assertTrue(dialogSaying("发现新版本,是否立即更新？").isShowing());
		assertEquals(Arrays.asList(), events);

		serve(1, "0");
		updater.checkUpdate();
		// With no update offered, the flow is expected to go on to login.
		waitFor(() -> events.contains("login"));
	}

	@Test
	public void anOldApkOnDiskIsDeletedAndTheUpdateOffered() throws Exception {
		// A file already saved under the served updateTime name is expected to be deleted when a
		// newer version is found.
		File old = new File(updater.saveDir, "20261216.apk");
		Files.write(old.toPath(), APK);
		serve(2, "0");
		updater.checkUpdate();
		assertTrue(dialogSaying("发现新版本,是否立即更新？").isShowing());
		assertFalse(old.exists());
	}

	@Test
	public void anUnreadableAnswerOffersNoUpdateAndLogsIn() throws Exception {
		// A non-JSON body makes Connect post a null map. The manager is expected to keep
		// latestVersionCode at -1, show no dialog and go on to login.
		updateInfo = "<html>busy</html>";
		updater.checkUpdate();
		waitFor(() -> events.contains("login"));
		assertEquals(-1, updater.latestVersionCode);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
		// the device's part: the installed app and the downloaded apk carry the same signature
		PackageManager pm = activity.getPackageManager();
		// The installed package gets a signature, and the archive info for the apk path gets the
		// same package name and signatures, so the downloaded file can pass the comparison.
		PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), 0);
		installed.signatures = new Signature[] { new Signature("0a1b2c3d") };
		shadowOf(pm).installPackage(installed);
		PackageInfo archive = new PackageInfo();
		archive.packageName = installed.packageName;
		archive.signatures = installed.signatures;
		File apk = new File(updater.saveDir, "20261216.apk");
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		serve(2, "0");
		updater.checkUpdate();
		tap(dialogSaying("发现新版本,是否立即更新？"), DialogInterface.BUTTON_POSITIVE);
		// The install starts only after a download on another thread, so the test waits for it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent is expected to carry the saved apk's file URI and the package-archive
		// MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aRejectedApkIsDeletedAndCanBeDownloadedAgain() throws Exception {
		// With no archive info registered for the apk path, the download is expected to be
		// rejected: the file is deleted, no install starts, and a retry dialog appears.
		serve(2, "0");
		updater.checkUpdate();
		tap(dialogSaying("发现新版本,是否立即更新？"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog retry = dialogSaying("下载更新失败，是否重试？");
		assertFalse(new File(updater.saveDir, "20261216.apk").exists());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// Retrying fetches the apk again, so the server sees a second request.
		tap(retry, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> apkRequests.get() == 2);
	}

	@Test
	public void laterOnAMandatoryUpdateReportsExit() throws Exception {
		// isMust "1" makes the update mandatory, so declining it is expected to report exit
		// instead of going on to login.
		serve(2, "1");
		updater.checkUpdate();
		tap(dialogSaying("发现新版本,是否立即更新？"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("exit"), events);
	}
}
