/*
 * Plain mutable bean that the game fills and hands to IPayAdapter.pay. Nothing is checked, so
 * fields never set stay null or 0.
 */
package com.quicksdk.entity;

/**
 * 游戏下单信息
 */
public class OrderInfo {

	private String cpOrderID;
	private String extrasParams;
	private String goodsID;
	private String goodsName;
	/**
	 * The adapter tests expect count 5 and goods name gold to reach the channel as the name 5gold.
	 */
	private int count;
	/**
	 * Kept as a double. The adapter tests expect 19.99 to reach the channel as the integer 1999.
	 */
	private double amount;

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
