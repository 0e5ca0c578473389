package com.quicksdk.apiadapter.appchina;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

public class PayAdapter implements IPayAdapter {

	private final String logTag = "quicksdk apiadapter.appchina";
	/**
	 * 充值回调地址
	 */
	public static final String CALLBACK_URL_PREFIX = "http://callback.sdk.example/callback/6/";

	// 保证一个实例，且只需显示调用时再初始化。
	static class AdapterHolder {
		public static final PayAdapter INSTANCE = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public PayAdapter() {
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
	}

	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void pay(final Activity activity, final String productCodeOrName,
			final String productName, final OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
		Log.d(logTag, "pay");
		// A null order is reported as a failure with an empty order id, and the channel payment is
		// never started.
		if (orderInfo == null) {
			if (QuickSDK.getInstance().getPayNotifier() != null) {
				QuickSDK.getInstance().getPayNotifier()
						.onFailed("", "充值失败", "订单信息为空。");
			} else {
				Log.e(logTag, "充值失败，订单信息为空。");
			}
		} else {

			PayResultCallback callback = new PayResultCallback() {

				@Override
				public void onPayFaild(int code, String error) {
					// Results reach the game only when a pay notifier is registered. Otherwise
					// they are dropped.
					if (QuickSDK.getInstance().getPayNotifier() != null) {
						QuickSDK.getInstance().getPayNotifier()
								.onFailed(orderInfo.getCpOrderID(), "支付失败", error);
					}
				}

				@Override
				public void onPaySuccess(int code, String prices) {
					if (QuickSDK.getInstance().getPayNotifier() != null) {
						QuickSDK.getInstance()
								.getPayNotifier()
								.onSuccess(
										productCodeOrName,
										orderInfo.getCpOrderID(),
										orderInfo.getExtrasParams());
					}
				}
			};

			PayParams params = new PayParams();
			// goodsID must be a decimal integer, or parseInt throws here and startPay is never
			// reached. A count of 1 sends the goods name alone, while count 5 with "gold" sends
			// "5gold". The amount is multiplied by 100 and rounded to the cent, so 6.5 becomes 650
			// and 19.99 becomes 1999. The order id and private info both carry productCodeOrName,
			// or the CP order id when that is empty.
			params.buildWaresid(
							Integer.parseInt(orderInfo.getGoodsID()))
					.buildWaresName(
							(orderInfo.getCount() == 1 ? "" : orderInfo
									.getCount())
									+ orderInfo.getGoodsName())
					.buildCporderid(
							TextUtils.isEmpty(productCodeOrName) ? orderInfo
									.getCpOrderID() : productCodeOrName)
					.buildPrice((int) Math.round(orderInfo.getAmount() * 100))
					.buildCpprivateinfo(
							TextUtils.isEmpty(productCodeOrName) ? orderInfo
									.getCpOrderID() : productCodeOrName)
					.buildNotifyurl(
							CALLBACK_URL_PREFIX
							+ AppConfig.getInstance().getProductCode());

			YYHSDKAPI.startPay(activity, params, callback);
		}
	}
}
