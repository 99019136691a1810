/*
 * Immutable holder for one purchasable item's store details, built by BillingManager from each
 * SkuDetails entry of an inventory query and handed in a list to the billing client. It only
 * stores and returns the six values given to its constructor, and toString joins them all into one
 * line for logging.
 */
package com.elrorio.copilot;

class BillingFeature {

    private String mSku;
    private String mPrice;
    private String mTitle;
    private String mDescription;
    private String mPriceCurrencyCode;
    /**
     * The price amount is kept as a long exactly as SkuDetails.getPriceAmountMicros() supplies it,
     * next to the display string in mPrice.
     */
    private long mPriceAmountMicros;

    BillingFeature (String sku, String price, String title, String description, String priceCurrencyCode, long priceAmountMicros) {
        mSku = sku;
        mPrice = price;
        mTitle = title;
        mDescription = description;
        mPriceCurrencyCode = priceCurrencyCode;
        mPriceAmountMicros = priceAmountMicros;
    }

    String getSku() {
        return mSku;
    }

    String getPrice() {
        return mPrice;
    }

    String getTitle() {
        return mTitle;
    }

    String getDescription() {
        return mDescription;
    }

    String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String toString() {
        return "SKU:" + mSku + "; Price:" + mPrice + "; Title:" + mTitle + "; Description:" + mDescription
                + "; PriceCurrencyCode:" + mPriceCurrencyCode + "; PriceAmountMicros:" + mPriceAmountMicros;
    }

}
