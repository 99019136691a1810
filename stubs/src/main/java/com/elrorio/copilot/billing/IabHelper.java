/*
 * Stand-in for the in-app billing helper (the store can't be reached here). It answers unpaid:
 * billing is unavailable, so setup fails and nothing is owned. Only a run's own calls
 * (setBillingAvailable, addOwnedPurchase, addSkuDetails) make the store answer otherwise.
 */
package com.elrorio.copilot.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

	private static boolean sBillingAvailable = false;
	private static final List<Purchase> sOwned = new ArrayList<Purchase>();
	private static final List<SkuDetails> sSkuDetails = new ArrayList<SkuDetails>();

	private boolean mSetupDone = false;
	private boolean mDisposed = false;

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * A run's own call: the store answers (true) or is missing (false, the default).
	 */
	public static synchronized void setBillingAvailable(boolean available) {
		sBillingAvailable = available;
	}

	/**
	 * A run's own call: a purchase the user already owns.
	 */
	public static synchronized void addOwnedPurchase(Purchase purchase) {
		sOwned.add(purchase);
	}

	/**
	 * A run's own call: a product the store offers.
	 */
	public static synchronized void addSkuDetails(SkuDetails details) {
		sSkuDetails.add(details);
	}

	/**
	 * A run's own call: back to the default store, unavailable with nothing owned.
	 */
	public static synchronized void reset() {
		sBillingAvailable = false;
		sOwned.clear();
		sSkuDetails.clear();
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		boolean available;
		synchronized (IabHelper.class) {
			available = sBillingAvailable;
		}
		mSetupDone = available;
		listener.onIabSetupFinished(available ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
				: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	public void dispose() throws IabAsyncInProgressException {
		mSetupDone = false;
		mDisposed = true;
	}

	/**
	 * There is no store to buy from: an owned product answers "already owned", anything else
	 * "unavailable", both without a purchase.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
		checkSetup();
		boolean owned;
		synchronized (IabHelper.class) {
			owned = findOwned(sku) != null;
		}
		listener.onIabPurchaseFinished(owned ? new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned.")
				: new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Unable to buy item."), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		checkSetup();
		Inventory inv = new Inventory();
		synchronized (IabHelper.class) {
			for (Purchase p : sOwned) {
				inv.addPurchase(p);
			}
			if (querySkuDetails && moreItemSkus != null) {
				for (SkuDetails d : sSkuDetails) {
					if (moreItemSkus.contains(d.getSku())) {
						inv.addSkuDetails(d);
					}
				}
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		checkSetup();
		boolean consumed;
		synchronized (IabHelper.class) {
			Purchase owned = findOwned(purchase.getSku());
			consumed = owned != null && sOwned.remove(owned);
		}
		if (listener != null) {
			listener.onConsumeFinished(purchase, consumed ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume.")
					: new IabResult(6, "Item not owned."));
		}
	}

	private void checkSetup() {
		if (mDisposed || !mSetupDone) {
			throw new IllegalStateException("IAB helper is not set up.");
		}
	}

	private static Purchase findOwned(String sku) {
		for (Purchase p : sOwned) {
			if (p.getSku().equals(sku)) {
				return p;
			}
		}
		return null;
	}
}
