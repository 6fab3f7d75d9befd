// Stand-in for the anjlab Android In-App Billing v3 library
// (com.anjlab.android.iab.v3.TransactionDetails), written for running this app here. The app
// only passes it around and logs it, so it has no members.
package com.anjlab.android.iab.v3;

/** Details of a purchase. No purchase ever completes here, so none is handed to the app. */
public class TransactionDetails {

    TransactionDetails() {
    }
}
