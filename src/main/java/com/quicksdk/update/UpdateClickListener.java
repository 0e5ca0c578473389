/*
 * Accept button of the update prompt. It shows the progress dialog first, because onProgress only
 * draws while the dialog is showing, then starts the download.
 */
package com.quicksdk.update;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {

    final DefaultUpdateCallback owner;

    UpdateClickListener(final DefaultUpdateCallback defaultUpdateCallback) {
        owner = defaultUpdateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.updater.progressDialog.show();
        owner.updater.startDownload();
    }
}
