/*
 * Callback for a completed logout; only success is reported.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {

	void onSuccess();
}
