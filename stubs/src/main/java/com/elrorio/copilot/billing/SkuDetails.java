/*
 * Stand-in for the in-app billing helper's product details (the store can't be reached here).
 */
package com.elrorio.copilot.billing;

public class SkuDetails {
	private final String mSku;
	private final String mPrice;
	private final String mTitle;
	private final String mDescription;
	private final String mCurrencyCode;
	private final long mPriceMicros;

	public SkuDetails(String sku, String price, String title, String description, String currencyCode, long priceMicros) {
		mSku = sku;
		mPrice = price;
		mTitle = title;
		mDescription = description;
		mCurrencyCode = currencyCode;
		mPriceMicros = priceMicros;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPriceCurrencyCode() {
		return mCurrencyCode;
	}

	public long getPriceAmountMicros() {
		return mPriceMicros;
	}

	public String toString() {
		return "SkuDetails:" + mSku + " " + mPrice;
	}
}
