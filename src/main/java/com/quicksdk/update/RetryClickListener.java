/*
 * Retry button of the download-failure dialog. It restarts the download through startDownload,
 * which ignores the click while a download is running.
 */
package com.quicksdk.update;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    final DefaultUpdateCallback owner;

    RetryClickListener(DefaultUpdateCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.updater.startDownload();
    }
}
