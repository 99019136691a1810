package com.elrorio.copilot;

import java.util.List;

/**
 * Receives the answers of an IBillingProviderInterface.
 */
public interface IBillingClientInterface {
	void processBillingFeatures(List<BillingFeature> features);

	void notifyPurchaseSuccess(String sku, String orderId);

	void notifyPurchaseFailure();
}
