/*
 * Callback the game registers to learn that exit succeeded; it has no failure case.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {

	void onSuccess();
}
