/*
 * Stand-in for the in-app billing helper's inventory (the store can't be reached here).
 */
package com.elrorio.copilot.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases = new LinkedHashMap<String, Purchase>();
	private final Map<String, SkuDetails> mSkuDetails = new LinkedHashMap<String, SkuDetails>();

	Inventory() {
	}

	void addPurchase(Purchase p) {
		mPurchases.put(p.getSku(), p);
	}

	void addSkuDetails(SkuDetails d) {
		mSkuDetails.put(d.getSku(), d);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchases.values());
	}

	public List<SkuDetails> getAllSkuDetails() {
		return new ArrayList<SkuDetails>(mSkuDetails.values());
	}
}
