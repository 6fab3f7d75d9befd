// Stand-in for the anjlab Android In-App Billing v3 library
// (com.anjlab.android.iab.v3.BillingProcessor), written for running this app here. It has only
// the members the app calls.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Billing with no store behind it. The store app counts as present, so the app goes on to try
 * purchasing, but nothing is owned and every purchase or subscription fails with
 * BILLING_UNAVAILABLE (3). Callbacks are posted to the main looper.
 */
public class BillingProcessor {

    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Products that count as owned. No main code writes this. Only test code in this package
     * adds to it, to play a paid purchase.
     */
    static final Set<String> OWNED = new HashSet<String>();

    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler eventHandler;

    /** Posts onBillingInitialized(), as the real processor does once it is bound. */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.eventHandler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean isPurchased(String productId) {
        return OWNED.contains(productId);
    }

    public boolean isSubscribed(String productId) {
        return OWNED.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<String>(OWNED);
    }

    public boolean purchase(Activity activity, String productId) {
        postBillingUnavailable();
        return false;
    }

    public boolean subscribe(Activity activity, String productId) {
        postBillingUnavailable();
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return null;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }

    private void postBillingUnavailable() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
                }
            }
        });
    }
}
