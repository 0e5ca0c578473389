/*
 * Downloads the update APK on a background thread into UpdateManager's saveDir under apkFileName.
 * It streams the HTTP body to the file in 512-byte chunks and posts a progress message to the
 * manager's handler for each chunk. It then posts a complete, cancelled or error message. The
 * downloading and cancelled flags it shares with the UI thread are volatile fields of
 * UpdateManager.
 */
package com.quicksdk.update;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {

    final UpdateManager updater;

    DownloadThread(UpdateManager updateManager) {
        updater = updateManager;
    }

    @Override
    public final void run() {
        try {
            updater.downloading = true;
            // Clearing the flag here lets a new download run after an earlier cancel from
            // skipUpdate.
            updater.cancelled = false;
            // 创建URL
            URL url = new URL(updater.downloadUrl);
            // 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // After connecting, getContentLength returns -1 when the server sends no length, and
            // the progress formula below then reports 0%.
            conn.connect();
            // 获取文件大小
            int fileSize = conn.getContentLength();
            // 创建输入流
            InputStream is = conn.getInputStream();
            // 删除之前可能已经下载过的文件
            File file = new File(updater.saveDir, updater.apkFileName);
            if (file.exists()) {
                file.delete();
            }
            // 创建输出流
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[512];
            int len = 0;
            // total counts only bytes actually read. For example, 2560 of 10240 bytes gives
            // (2560/10240)*100 = 25 percent.
            int total = 0;
            // At end of stream read returns -1; Math.max keeps that from lowering total before the
            // loop exits.
            do {
                // 读取内容
                len = is.read(buffer);
                // 下载内容总数
                total += Math.max(len, 0);

                // 计算百分比，服务器未给出大小时为 0
                updater.downloadProgress = fileSize > 0 ? (int) (((float) total / fileSize) * 100) : 0;
                // 更新进度条
                updater.handler
                        .sendMessage(updater.handler.obtainMessage(UpdateManager.MSG_PROGRESS));
                // 是否下载完毕
                if (len <= 0) {
                    // The last progress message was posted just before this, so the bar shows its
                    // final value before onDownloadResult(true) starts installation.
                    updater.handler.sendEmptyMessage(UpdateManager.MSG_DOWNLOAD_COMPLETE);
                    break;
                }
                // 写入文件
                fos.write(buffer, 0, len);
            } while (!updater.cancelled);
            if (updater.cancelled) {
                updater.handler.sendEmptyMessage(UpdateManager.MSG_CANCELLED);
            }
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            updater.handler.sendMessage(updater.handler.obtainMessage(UpdateManager.MSG_ERROR,
                    e.getMessage()));
        } catch (IOException e) {
            e.printStackTrace();
            updater.handler.sendMessage(updater.handler.obtainMessage(UpdateManager.MSG_ERROR,
                    e.getMessage()));
        } finally {
            Log.d("quicksdk update", "download finish");
            // Reset in every outcome so that startDownload accepts the next request.
            updater.downloading = false;
        }
    }
}
