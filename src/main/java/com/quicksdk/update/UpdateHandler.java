/*
 * Turns messages posted to the update handler into actions on the thread that built UpdateManager.
 * The server's answer to checkUpdate arrives as MSG_UPDATE_INFO and leads to one of three results:
 * an update prompt, the progress dialog of a running download, or login. Download messages from
 * DownloadThread are passed to the manager's current callback.
 */
package com.quicksdk.update;

import android.os.Handler;
import android.os.Message;

import com.quicksdk.User;

import java.io.File;
import java.util.HashMap;

/**
 * @desc 与更新相关的消息处理器
 */
final class UpdateHandler extends Handler {

    final UpdateManager updater;

    UpdateHandler(UpdateManager updateManager) {
        updater = updateManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case UpdateManager.MSG_UPDATE_INFO: {
            try {
                // A missing or non-numeric versionCode, or an obj that is not a HashMap, throws
                // here and lands in the catch below.
                updater.applyUpdateInfo((HashMap) msg.obj);
                // 检测决定是否开启更新逻辑
                if (updater.latestVersionCode > updater.currentVersionCode) {
                    // 有新的版本，检查之前是否已下载过
                    File apkFile = new File(updater.saveDir, updater.apkFileName);
                    // The file is named after the server's updateTime, so an existing file under
                    // that name belongs to this same release.
                    if (apkFile.exists()) {
                        // 正在下载则显示进度，否则删除旧文件并提示更新
                        if (updater.downloading) {
                            updater.progressDialog.show();
                        } else {
                            apkFile.delete();
                            // applyUpdateInfo set hasNewVersion to true under the same version
                            // test, so the prompt always receives true here.
                            updater.callback.onUpdateAvailable(updater.hasNewVersion);
                        }
                    } else {
                        updater.callback.onUpdateAvailable(updater.hasNewVersion);
                    }
                } else {
                    // For example, installed versionCode 5 and server versionCode 5 skip the
                    // update and go to login; a server versionCode of 6 would have prompted.
                    User.getInstance().doLogin(updater.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                updater.latestVersionCode = -1;
                updater.latestVersionName = "";
                updater.updateInfo = "";
                // 读不出更新信息时照常登录
                User.getInstance().doLogin(updater.activity);
            }
            break;
        }

        case UpdateManager.MSG_PROGRESS: // 下载进度
            updater.callback.onProgress(updater.downloadProgress);
            break;

        case UpdateManager.MSG_DOWNLOAD_COMPLETE: // 下载完成
            updater.callback.onDownloadResult(true);
            break;

        case UpdateManager.MSG_ERROR: // 下载出错
            updater.callback.onDownloadResult(false);
            break;

        case UpdateManager.MSG_CANCELLED: // 下载取消
            updater.callback.onCancelled();
            break;

        default:
            break;
        }
    }

}
