/*
 * Coordinates the in-app update. The constructor reads the installed version, picks the APK
 * folder, and prepares the handler, default callback and progress dialog. checkUpdate then asks
 * Connect to answer the handler with MSG_UPDATE_INFO. From there UpdateHandler and
 * DefaultUpdateCallback drive the prompts, DownloadThread fetches the file, and installApk passes
 * it to the system installer after a package check. The forced flag decides whether declining ends
 * in login or in the exit notifier.
 */
package com.quicksdk.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class UpdateManager {

    private static final String TAG = "quicksdk update";

    static final int MSG_PROGRESS = 2;
    static final int MSG_ERROR = 3;
    static final int MSG_DOWNLOAD_COMPLETE = 4;
    static final int MSG_CANCELLED = 5;
    /**
     * Public, unlike the download codes, so it can be used outside this package; the handler
     * expects a HashMap of update fields in obj.
     */
    public static final int MSG_UPDATE_INFO = 12;

    String downloadUrl;
    public String apkFileName;
    String saveDir;
    /**
     * "1" marks a forced update, so declining or cancelling ends with the exit notifier instead of
     * login. Any other value, including null from the server, means the update is optional.
     */
    String isForce;
    int currentVersionCode;
    int latestVersionCode;
    int downloadProgress;
    String latestVersionName;
    private String currentVersionName;
    String updateInfo;
    Boolean hasNewVersion;

    /**
     * Volatile because DownloadThread writes these flags while the UI thread reads or sets them.
     */
    volatile boolean downloading = false;
    volatile Boolean cancelled;

    ProgressDialog progressDialog;
    Handler handler;
    Activity activity;
    UpdateCallback defaultCallback;
    /**
     * Every handler message is routed through this field, which starts as defaultCallback.
     */
    UpdateCallback callback;

    public UpdateManager(Activity context) {
        activity = context;
        isForce = "0";
        downloadUrl = "";
        apkFileName = "";
        saveDir = "";
        handler = new UpdateHandler(this);
        defaultCallback = new DefaultUpdateCallback(this);
        callback = defaultCallback;
        cancelled = false;
        // 初始化进度条对话框
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载更新。。。");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 matches the 0 to 100 percentage that DownloadThread computes.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setButton2("取消", new CancelClickListener(this));
        // Runs last. If the package lookup fails, saveDir stays empty and currentVersionCode is 0,
        // so any positive server versionCode counts as newer.
        loadVersionInfo();
    }

    private String getLatestVersionName() {
        return latestVersionName;
    }

    private String getUpdateInfo() {
        return updateInfo;
    }

    /**
     * 检查是否必须更新
     */
    private boolean isUpdateRequired() {
        return "1".equals(isForce) && latestVersionCode > currentVersionCode;
    }

    public final void checkUpdate() {
        // Reset before each check because applyUpdateInfo only ever sets it to true.
        hasNewVersion = false;
        // 向服务器检查更新
        Connect.getInstance().checkUpdate(activity, handler);
    }

    /**
     * 加载游戏客户端版本信息
     */
    private void loadVersionInfo() {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersionName = pi.versionName;
            currentVersionCode = pi.versionCode;
            String subPath = "/quicksdk/" + AppConfig.getInstance().getProductCode();
            // 用于存放APK文件
            String dir;
            // External storage is used when it is mounted, otherwise the app cache; in both cases
            // /quicksdk/ plus the product code is appended.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory() + subPath;
            } else {
                dir = activity.getCacheDir() + subPath;
            }
            File downloadDir = new File(dir);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            saveDir = dir;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("quicksdk update getVersion", e.getMessage());
            currentVersionName = "0.0.0";
            currentVersionCode = 0;
        }
    }

    public final void applyUpdateInfo(HashMap updateInfo) {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric value;
        // UpdateHandler catches it and logs in instead.
        latestVersionCode = Integer.parseInt((String) updateInfo.get("versionCode"));
        latestVersionName = (String) updateInfo.get("versionName");
        if (latestVersionCode > currentVersionCode) {
            hasNewVersion = true;
        }
        downloadUrl = (String) updateInfo.get("versionUrl");
        // For example, updateTime "X" names the file X.apk, so each server release maps to its own
        // file in saveDir.
        apkFileName = (String) updateInfo.get("updateTime") + ".apk";
        isForce = (String) updateInfo.get("isMust");
    }

    public final void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(saveDir, apkFileName);
        // On a mismatch the file is deleted and failure goes through the callback, which by
        // default offers to download again.
        if (!isSignedLikeCurrentApp(apkfile)) {
            Log.e(TAG, "apk package or signature does not match the installed app");
            apkfile.delete();
            callback.onDownloadResult(false);
            return;
        }
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private boolean isSignedLikeCurrentApp(File apkfile) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null for an archive it cannot parse, and a different
        // package name is rejected before any signatures are compared.
        if (archive == null || archive.signatures == null || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays entry by entry in order, so both need
            // the same count and matching entries.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getDownloadDir(Context context) {
        String saveDir = AppConfig.getInstance().getProductCode();

        // 用于存放APK文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = Environment.getExternalStorageDirectory() + "/quicksdk/" + saveDir;
        } else {
            saveDir = context.getCacheDir() + "/quicksdk/" + saveDir;
        }
        File downloadDir = new File(saveDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs(); // 创建目录结构
        }
        return saveDir;
    }

    public final void startDownload() {
        // Ignored while downloading is true; DownloadThread sets the flag when it starts and
        // clears it when it finishes.
        if (!downloading) {
            // 开启下载线程
            new DownloadThread(this).start();
        }
    }

    public final void skipUpdate() {
        // A running download sees this flag after its current chunk and posts MSG_CANCELLED, which
        // by default deletes the partial APK.
        cancelled = true;
        downloading = false;
        progressDialog.setProgress(0);
        // A forced update ends by notifying exit when a notifier is set; otherwise the login flow
        // continues.
        if ("1".equals(isForce)) {
            if (QuickSDK.getInstance().getExitNotifier() != null)
                QuickSDK.getInstance().getExitNotifier().onSuccess();
        } else {
            // 继续调用登录相关事宜
            User.getInstance().doLogin(activity);
        }
    }
}
