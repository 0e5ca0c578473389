/*
 * Default reaction to update events, which UpdateHandler delivers on the handler's thread. It
 * moves the progress bar, installs the APK or offers a retry after a download, deletes the partial
 * APK on cancel, and asks whether to update. Its dialog buttons wrap this object, so clicks reach
 * the shared UpdateManager through it.
 */
package com.quicksdk.update;

import android.util.Log;

import java.io.File;

/**
 * @desc 当更新逻辑需要进行交互时默认的回调
 */
final class DefaultUpdateCallback implements UpdateCallback {

    final UpdateManager updater;

    DefaultUpdateCallback(final UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public final void onProgress(int progress) {
        // Progress is dropped while the dialog is hidden, so values that arrive after dismissal or
        // cancel change nothing.
        if (null != updater.progressDialog && updater.progressDialog.isShowing()) {
            // 更新进度条
            updater.progressDialog.setProgress(progress);
        }
    }

    @Override
    public final void onDownloadResult(Boolean success) {
        // installApk also reports false here when the file fails its package check, so this retry
        // prompt covers both download and verification failures. Its negative button has no
        // listener and only closes the dialog.
        if (success) {
            // 下载完成就立即安装
            updater.progressDialog.dismiss();
            updater.installApk();
        } else {
            // 显示失败提示
            DialogHelper.showDialogWithButtons(updater.activity, "错误", "下载更新失败，是否重试？", "重新下载",
                    new RetryClickListener(this), "以后再说", null);
        }
    }

    @Override
    public final void onCancelled() {
        // 删除未下载完成的文件
        File apk = new File(updater.saveDir, updater.apkFileName);
        if (apk.exists()) {
            apk.delete();
        }
        updater.cancelled = true;
    }

    @Override
    public final void onUpdateAvailable(Boolean hasNewVersion) {
        if (hasNewVersion) {
            // 找到新版本，提示用户下载
            Log.d("quicksdk update", "弹出更新dialog");
            DialogHelper
                    .showDialogWithButtons(updater.activity, "更新", "发现新版本,是否立即更新？", "更新",
                            new UpdateClickListener(this), "以后再说",
                            new LaterClickListener(this));

        }
    }

}
