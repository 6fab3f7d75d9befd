// Stand-in for the anjlab Android In-App Billing v3 library
// (com.anjlab.android.iab.v3.SkuDetails), written for running this app here. It is only the
// return type of BillingProcessor.getPurchaseListingDetails, whose result the app ignores.
package com.anjlab.android.iab.v3;

/** Store listing of a product. There is no store here, so none is ever returned. */
public class SkuDetails {

    SkuDetails() {
    }
}
