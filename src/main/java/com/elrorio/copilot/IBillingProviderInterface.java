package com.elrorio.copilot;

import android.content.Intent;

import java.util.List;

/**
 * An in-app store: the app's billing client registers with it and makes its requests through it.
 */
public interface IBillingProviderInterface {
	void registerClient(IBillingClientInterface client);

	void tearDown();

	boolean checkBillingSupported();

	void requestPurchase(String productID);

	/**
	 * @return true when the result belonged to a purchase flow and was handled
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void requestRestorePurchases();

	void purchaseComplete(String productID, String orderID);

	void requestFeatureDetails(List<String> featureList);
}
