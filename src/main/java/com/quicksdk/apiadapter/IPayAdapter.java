/*
 * Channel payment entry points. pay takes a product code or name and a display name separately
 * from the order and role data.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * 渠道支付
 */
public interface IPayAdapter {

	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getPayParams();

	void pay(Activity activity, String productCodeOrName, String productName,
			OrderInfo orderInfo, GameRoleInfo roleInfo);
}
