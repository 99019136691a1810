/*
 * Connects an IBillingClientInterface client to IabHelper in-app billing. registerClient must come
 * first: it stores the client, builds the helper and starts setup, and only a successful setup
 * sets mIsBillingSupported, which gates nearly every later call. Store results come back through
 * the listener fields at the end: purchases and restores are reported to the client with
 * notifyPurchaseSuccess, and feature queries with processBillingFeatures. A purchase is consumed
 * only when the client later calls purchaseComplete, and the item is looked up in
 * mItemJustPurchased or else in mInventory from the latest query.
 */
package com.elrorio.copilot;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elrorio.copilot.billing.IabHelper;
import com.elrorio.copilot.billing.IabResult;
import com.elrorio.copilot.billing.Inventory;
import com.elrorio.copilot.billing.Purchase;
import com.elrorio.copilot.billing.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements IBillingProviderInterface {

    private final String LOGTAG = "BillingManager";
    static final String PURCHASE_TYPE_INAPP = "inapp";

    IabHelper mHelper = null;
    private Activity mActivity = null;
    private int mRequestCode = 0;
    private boolean mIsBillingSupported = false;
    private IBillingClientInterface mBillingConsumer = null;
    private Inventory mInventory = null;
    private Purchase mItemJustPurchased = null;

    public BillingManager(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void registerClient(IBillingClientInterface client) {
        mBillingConsumer = client;
        // The key passed to the helper comes from the native method declared below; setup finishes
        // later in mIabSetupFinishedListener.
        mHelper = new IabHelper(mActivity, weuiosvnowtjkl());
        mHelper.startSetup(mIabSetupFinishedListener);
    }

    @Override
    public void tearDown() {
        if (mHelper != null) {
            try {
                mHelper.dispose();
                mHelper = null;
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.e(LOGTAG, "Async exception caught in 'tearDown'");
            }
        }
        // Cleared even when dispose throws, so every gated call becomes a no-op after teardown.
        mIsBillingSupported = false;
    }

    @Override
    public boolean checkBillingSupported() {
        return mIsBillingSupported;
    }

    @Override
    public void requestPurchase(String productID) {
        if (checkBillingSupported()) {
            try {
                mHelper.launchPurchaseFlow(mActivity, productID, mRequestCode, mIabPurchaseFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.e(LOGTAG, "Async exception caught in 'requestFeatureDetails'");
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false while billing is unsupported, telling the caller the result was not
        // handled here.
        return checkBillingSupported() ? mHelper.handleActivityResult(requestCode, resultCode, data) : false;
    }

    @Override
    public void requestRestorePurchases() {
        if (checkBillingSupported()) {
            try {
                // A null SKU list queries owned purchases only; the answer goes to
                // mPurchaseQueryFinishedListener, which reports each owned purchase to the client.
                mHelper.queryInventoryAsync(true, null, null, mPurchaseQueryFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.e(LOGTAG, "Async exception caught in 'requestRestorePurchases'");
            }
        }
    }

    @Override
    public void purchaseComplete(String productID, String orderID) {
        // if this is what we most recently purchased
        if (mItemJustPurchased != null &&
                mItemJustPurchased.getSku().equals(productID)) {
            // Example: after buying "A", purchaseComplete("A") consumes the held purchase and
            // clears it; a call for "B" falls through to the inventory lookup, and an unknown SKU
            // consumes nothing.
            consume(mItemJustPurchased);
            mItemJustPurchased = null;
        } else if (mInventory != null) {
            // consume from inventory
            Purchase purchase = mInventory.getPurchase(productID);
            if (purchase != null) {
                consume(purchase);
            }
        }
    }

    @Override
    public void requestFeatureDetails(List<String> featureList) {
        if (checkBillingSupported()) {
            final List<String> skuList = featureList;
            // The query is started on the UI thread; its details reach the client through
            // mInventoryQueryFinishedListener.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHelper.queryInventoryAsync(true, skuList, null, mInventoryQueryFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e(LOGTAG, "Async exception caught in 'requestFeatureDetails'");
                    }
                }
            });
        } else {
            // Without billing support the client still gets an immediate, empty answer, so
            // mBillingConsumer must already be set by registerClient.
            mBillingConsumer.processBillingFeatures(new ArrayList<BillingFeature>()); // return empty list
        }
    }

    private void consume(final Purchase purchase) {
        if (checkBillingSupported()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null listener means no result of the consumption comes back here.
                        mHelper.consumeAsync(purchase, null);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e(LOGTAG, "Async exception caught in 'consume'");
                    }
                }
            });
        }
    }

    private void ProcessPendingurchases(List<Purchase> purchaseList) {
        if (checkBillingSupported()) {
            // Clear just purchased, since we don't care if this was a restore or not
            mItemJustPurchased = null;
            // An empty list sends no notifications.
            for (Purchase purchase: purchaseList) {
                mBillingConsumer.notifyPurchaseSuccess(purchase.getSku(), purchase.getOrderId());
            }
        }
    }

    private BillingFeature convertSkuDetailToBillingFeature(SkuDetails skuDetail) {
        return new BillingFeature(skuDetail.getSku(), skuDetail.getPrice(), skuDetail.getTitle(), skuDetail.getDescription(), skuDetail.getPriceCurrencyCode(), skuDetail.getPriceAmountMicros());
    }

    // Native method designed to return the public key to the client
    private native String weuiosvnowtjkl();

    private IabHelper.OnIabSetupFinishedListener mIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {
            // On failure the flag stays false, so every gated method does nothing.
            if (result.isSuccess()) {
                mIsBillingSupported = true;
                // Owned purchases are reported to the client as soon as billing is ready.
                requestRestorePurchases();
            }
        }
    };

    private IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            // Tested first because the next branch reads from info, which is null here.
            if (info == null && result.getResponse() == 7) {
                // The store names no purchase for an item already owned; restoring reports it.
                requestRestorePurchases();
            } else if (result.isSuccess() || result.getResponse() == 7) {
                // We'll consider purchases successful even if the item has already been purchased
                mBillingConsumer.notifyPurchaseSuccess(info.getSku(), info.getOrderId());
                // Kept so the matching purchaseComplete call can consume this exact purchase.
                mItemJustPurchased = info;
            } else {
                mBillingConsumer.notifyPurchaseFailure();
                Log.w(LOGTAG, "Attempt to purchase failed: " + result.toString());
            }
        }
    };

    private IabHelper.QueryInventoryFinishedListener mPurchaseQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Stored before the result is checked, so purchaseComplete always uses the inventory
            // from the most recent restore.
            mInventory = inv;
            // Only process purchases on success
            if (result.isSuccess()) {
                List<Purchase> purchaseList = inv.getAllPurchases();
                ProcessPendingurchases(purchaseList);
            }
        }
    };

    private IabHelper.QueryInventoryFinishedListener mInventoryQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Created up front so the client receives processBillingFeatures even when the query
            // fails, then with an empty list.
            ArrayList<BillingFeature> featureList = new ArrayList<BillingFeature>();

            // only process on success
            if (result.isSuccess()) {

                List<SkuDetails> skuDetailList = inv.getAllSkuDetails();
                    for (SkuDetails skuDetailItem : skuDetailList) {
                        Log.d(LOGTAG, "Found details: " + skuDetailItem.toString());
                        featureList.add(convertSkuDetailToBillingFeature(skuDetailItem));
                    }

                List<Purchase> purchaseList = inv.getAllPurchases();
                // A feature query also refreshes mInventory and reports owned purchases, acting as
                // a restore as well.
                mInventory = inv;
                ProcessPendingurchases(purchaseList);
                }

            mBillingConsumer.processBillingFeatures(featureList);
        }
    };

}
