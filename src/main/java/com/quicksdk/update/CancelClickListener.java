/*
 * Listener for the progress dialog's cancel button. Every click goes to UpdateManager.skipUpdate,
 * which stops the download and moves on to login or exit.
 */
package com.quicksdk.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;

    CancelClickListener(final UpdateManager updateManager) {
        updater = updateManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        updater.skipUpdate();
    }
}
