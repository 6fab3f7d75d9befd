package com.anjlab.android.iab.v3;

/**
 * Test-only access to the billing stand-in: plays a product as bought on the store.
 */
public final class OwnedProducts {

    public static void own(String productId) {
        BillingProcessor.OWNED.add(productId);
    }

    /** The stand-in's state is static and outlives a test: tests that own products clear it after. */
    public static void clear() {
        BillingProcessor.OWNED.clear();
    }
}
