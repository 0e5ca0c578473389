/*
 * Payment outcome: success carries sdkOrderId, cpOrderId and extras; failure carries cpOrderId
 * with a message and a trace.
 */
package com.quicksdk.notifier;

public interface PayNotifier {

	void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);

	void onFailed(String cpOrderId, String message, String trace);
}
