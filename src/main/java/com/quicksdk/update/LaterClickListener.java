/*
 * Negative button of the update prompt. For a forced update (isForce "1") it reports exit through
 * the QuickSDK exit notifier when one is set; otherwise it goes on to login without updating.
 */
package com.quicksdk.update;

import android.content.DialogInterface;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;

final class LaterClickListener implements DialogInterface.OnClickListener {

    final DefaultUpdateCallback owner;

    LaterClickListener(final DefaultUpdateCallback defaultUpdateCallback) {
        owner = defaultUpdateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ("1".equals(owner.updater.isForce)) {
            if (QuickSDK.getInstance().getExitNotifier() != null)
                QuickSDK.getInstance().getExitNotifier().onSuccess();
        } else {
            User.getInstance().doLogin(owner.updater.activity);
        }
    }
}
