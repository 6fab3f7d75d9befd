/*
 * Checks, through the anjlab BillingProcessor, whether the in-app product detect_language_111 is
 * owned, and starts its purchase if not. Calling detectLangPurchase builds the processor, and the
 * work happens in its handler: once billing initializes, owned purchases are loaded and either
 * ownership is recorded or the purchase flow is launched. On ownership or a completed purchase,
 * the handler writes true under the purchase key in the preferences file named by SharedPref,
 * reads that flag back and passes it to the caller's callback. The handler callbacks share the bp
 * field, so detectLangPurchase must run before any of them.
 */
package com.garmedor.camera.voice.translate.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

public class DetectLangPurchase {
    private Context context;
    /**
     * Set only by detectLangPurchase, and read by the handler callbacks.
     */
    private BillingProcessor bp;
    private DetectLangPurchaseCallback detectLangPurchaseCallback;
    private static final String mBase64EncodedKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    private static final String PRODUCT_ID = "detect_language_111";

    private static final String TAG = DetectLangPurchase.class.getSimpleName();

    public DetectLangPurchase(Context applicationContext, DetectLangPurchaseCallback detectLangPurchaseCallback) {
        this.context = applicationContext;
        this.detectLangPurchaseCallback = detectLangPurchaseCallback;
    }

    /**
     * Only builds the processor; checking and purchasing happen later in onBillingInitialized, and
     * calling this again replaces bp with a new processor.
     */
    public void detectLangPurchase() {
        bp = new BillingProcessor(context, mBase64EncodedKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                Log.i(TAG, "onProductPurchased: Detect Lang  Product Id:" + productId + " : " + details);
                Toast.makeText(context, "Purchase Successful!", Toast.LENGTH_LONG).show();
                SharedPreferences detectLangPurchase = context.getSharedPreferences(SharedPref.getMyPreference(), 0);
                detectLangPurchase.edit().putBoolean(SharedPref.getPurchaseDetectLangKey(), true).apply();
                // The flag is read back from preferences instead of passing true directly; apply()
                // updates the in-memory preferences at once, so the read sees the value just
                // written.
                detectLangPurchaseCallback.isPurchasedSuccessfully(context.getSharedPreferences(SharedPref.getMyPreference(), 0).getBoolean(SharedPref.getPurchaseDetectLangKey(), false));
                Log.i(TAG, "Is Purchased! successfully");
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.i(TAG, "onPurchaseHistoryRestored");
                try {
                    // A NullPointerException while listing owned products is caught, so it only
                    // prints a stack trace.
                    for (String sku : bp.listOwnedProducts())
                        Log.i(TAG, "Owned Managed Product: " + sku);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Log.i(TAG, "onBillingError: " + " Error: " + errorCode + " Detail: " + error);
                if (errorCode == 102) {
                    Toast.makeText(context, "Purchase Successful!", Toast.LENGTH_LONG).show();
                    Log.i(TAG, "Is Purchased! item");
                }
            }

            @Override
            public void onBillingInitialized() {
                // When the billing service is unavailable, nothing further happens here and the
                // callback is not called.
                if (BillingProcessor.isIabServiceAvailable(context)) {
                    // Owned purchases are refreshed from Google before isPurchased is checked, so
                    // the check sees current ownership.
                    bp.loadOwnedPurchasesFromGoogle();
                    bp.getPurchaseListingDetails(PRODUCT_ID);
                    if (bp.isPurchased(PRODUCT_ID)) {
                        Log.i(TAG, "Is Purchased! initiliaze");
                        Toast.makeText(context, "already purchased", Toast.LENGTH_SHORT).show();
                        SharedPreferences detectLangPurchase = context.getSharedPreferences(SharedPref.getMyPreference(), 0);
                        detectLangPurchase.edit().putBoolean(SharedPref.getPurchaseDetectLangKey(), true).apply();
                        detectLangPurchaseCallback.isPurchasedSuccessfully(context.getSharedPreferences(SharedPref.getMyPreference(), 0).getBoolean(SharedPref.getPurchaseDetectLangKey(), false));

                    } else {
                        Log.i(TAG, "item is not purchased");
                        // The cast requires context to be an Activity here; the outcome arrives
                        // later through onProductPurchased or onBillingError.
                        bp.purchase((Activity) context, PRODUCT_ID);
                    }
                }
            }
        });
    }


    /**
     * Called from onProductPurchased, and from onBillingInitialized when the product is already
     * owned, with the stored purchase flag.
     */
    public interface DetectLangPurchaseCallback {
        void isPurchasedSuccessfully(boolean isPurchased);
    }

}
