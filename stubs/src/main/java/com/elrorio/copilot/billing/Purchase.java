/*
 * Stand-in for the in-app billing helper's purchase (the store can't be reached here).
 */
package com.elrorio.copilot.billing;

public class Purchase {
	private final String mSku;
	private final String mOrderId;

	public Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}
}
