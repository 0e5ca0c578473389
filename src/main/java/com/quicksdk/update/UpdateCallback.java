package com.quicksdk.update;

/**
 * @desc 更新模块的回调
 */
public interface UpdateCallback {
    /** 下载进度 **/
    void onProgress(int progress);

    /** 下载结果 **/
    void onDownloadResult(Boolean result);

    /** 下载取消 **/
    void onCancelled();

    /** 是否有新版本更新 **/
    void onUpdateAvailable(Boolean hasNewVersion);
}
