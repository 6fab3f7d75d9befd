/*
 * Records subscription plan purchases in the app's shared preferences, using BillingProcessor to
 * check for or start a subscription for one product ID. packagePurchase builds a processor whose
 * callbacks, depending on the plan name passed in, set plan flags and raise the stored character
 * limits. They also merge JSON lists of feature names and product IDs into what is already saved.
 * The callbacks fire either when a purchase completes or when initialization finds the
 * subscription already owned. freePurchasePlan writes the same kind of entitlements directly,
 * without any billing call. Every write goes through one preferences file named by
 * SharedPref.getMyPreference().
 */
package com.garmedor.camera.voice.translate.utility;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class PackageplanPurchase {
    private static final String TAG = "PackageplanPurchase";
    /**
     * License key passed to each BillingProcessor created by packagePurchase.
     */
    private static final String mBase64EncodedKey = "YOUR_BASE64_ENCODED_LICENSE_KEY";
    /**
     * Static, so it is shared by all instances; each packagePurchase call replaces it, and getBp
     * returns whichever processor was built last, or null before the first call.
     */
    private static BillingProcessor bp;
    private Context context ;
    /**
     * Subscription ID used for isSubscribed and subscribe, and added to the stored product ID
     * list.
     */
    private String PRODUCT_ID;

    public static BillingProcessor getBp() {
        return bp;
    }
    /**
     * Package-private; the context is cast to Activity if the flow reaches subscribe, so it must
     * be an Activity there.
     */
    PackageplanPurchase(Context context, String PID)
    {
        this.context = context;
        PRODUCT_ID = PID;
    }

    /**
     * Creating the processor starts billing setup; no entitlement is written here, only later in
     * onBillingInitialized or onProductPurchased, each branching on type.
     */
    public void packagePurchase(final String type)
    {

        // Created once per call and captured by every callback below, so anything added stays in
        // these lists if a second callback runs on the same handler.
        final List<String> arrPurchaseList = new ArrayList<>();
        final List<String> arrProductIdList = new ArrayList<>();
        bp = new BillingProcessor(context, mBase64EncodedKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

                bp.getSubscriptionTransactionDetails(PRODUCT_ID);
                Toast.makeText(context, "Purchase Successful! on product purchase", Toast.LENGTH_LONG).show();
                // Set before the switch, so a type that matches no case still marks a plan as
                // purchased but changes no limits or lists.
                context.getSharedPreferences(SharedPref.getMyPreference(),Context.MODE_PRIVATE).edit().putBoolean(SharedPref.getPlanPurchasesd(),true).apply();
                // Cases match exact plan names only.
                switch (type)
                {
                    case "Student Plan":

                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getStudentPlan(), true).apply();
                        // Null means nothing has been saved under the purchase list key yet; the
                        // stored list is read and parsed twice here.
                        if(getAlreadyPurchaseList()!=null)
                        {
                            arrPurchaseList.addAll(getAlreadyPurchaseList());
                        }
                        // Feature names are appended without a duplicate check; only the product
                        // ID list is deduplicated.
                        arrPurchaseList.add("Text Translation");
                        arrPurchaseList.add("Voice Translation");


                        if(getAlreadySubscribedList()!=null)
                            arrProductIdList.addAll(getAlreadySubscribedList());
                        // Keeps each product ID in the stored list at most once.
                        if(!arrProductIdList.contains(PRODUCT_ID))
                            arrProductIdList.add(PRODUCT_ID);

                        String productIdData = new Gson().toJson(arrProductIdList);
                        String purchaseList = new Gson().toJson(arrPurchaseList);

                        Log.i(TAG,"Student Plan purchase lis:"+purchaseList);
                        // The current limits are read before updateSharedPrefValue overwrites
                        // them, so the increments stack; with nothing stored yet this gives
                        // 1000+5000=6000 per day and 500+1000=1500 at once, and a second Student
                        // purchase gives 11000 and 2500.
                        updateSharedPrefValue(SharedPref.getStudentPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+5000,getCharAtOnce()+1000,purchaseList,productIdData);
                        break;

                    case "Professional Plan":

                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProfessionalPlan(), true).apply();
                        if(getAlreadyPurchaseList()!=null)
                        {
                            arrPurchaseList.addAll(getAlreadyPurchaseList());
                        }
                        arrPurchaseList.add("Text Translation");
                        arrPurchaseList.add("Voice Translation");
                        arrPurchaseList.add("Image Translation");

                        if(getAlreadySubscribedList()!=null)
                            arrProductIdList.addAll(getAlreadySubscribedList());

                        if(!arrProductIdList.contains(PRODUCT_ID))
                            arrProductIdList.add(PRODUCT_ID);

                        // Adds 10000 per day and 3000 at once to the current values.
                        updateSharedPrefValue(SharedPref.getProfessionalPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+10000,getCharAtOnce()+3000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));

                        break;

                    case "Professional Plus Plan":

                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProfessionalPlusPlan(), true).apply();

                        if(getAlreadyPurchaseList()!=null)
                        {
                            arrPurchaseList.addAll(getAlreadyPurchaseList());
                        }
                        arrPurchaseList.add("Text Translation");
                        arrPurchaseList.add("Voice Translation");
                        arrPurchaseList.add("Image Translation");

                        if(getAlreadySubscribedList()!=null)
                            arrProductIdList.addAll(getAlreadySubscribedList());
                        if(!arrProductIdList.contains(PRODUCT_ID))
                            arrProductIdList.add(PRODUCT_ID);

                        // Adds 20000 per day and 5000 at once.
                        updateSharedPrefValue(SharedPref.getProfessionalPlusPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+20000,getCharAtOnce()+5000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));

                        break;

                    case "Unlimited Plan":
                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getUnlimitedPlan(), true).apply();

                        if(getAlreadyPurchaseList()!=null) {
                            arrPurchaseList.addAll(getAlreadyPurchaseList());

                        }
                        arrPurchaseList.add("Text Translation");
                        arrPurchaseList.add("Voice Translation");
                        arrPurchaseList.add("Image Translation");


                        if(getAlreadySubscribedList()!=null)
                            arrProductIdList.addAll(getAlreadySubscribedList());
                        if(!arrProductIdList.contains(PRODUCT_ID))
                            arrProductIdList.add(PRODUCT_ID);

                        // The daily limit is set to a fixed 10000000 rather than added to, while
                        // the at-once limit still grows by 7000.
                        updateSharedPrefValue(SharedPref.getUnlimitedPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),10000000,getCharAtOnce()+7000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));


                        break;

                    case "Pro Unlimited Plan":

                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProUnlimitedPlan(), true).apply();
                        // Only this plan also sets the SharedPref.getRemoveAddsKey() flag.
                        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getRemoveAddsKey(), true).apply();

                        if(getAlreadyPurchaseList()!=null) {
                            arrPurchaseList.addAll(getAlreadyPurchaseList());

                        }
                        arrPurchaseList.add("Text Translation");
                        arrPurchaseList.add("Voice Translation");
                        arrPurchaseList.add("Image Translation");


                        if(getAlreadySubscribedList()!=null)
                            arrProductIdList.addAll(getAlreadySubscribedList());
                        if(!arrProductIdList.contains(PRODUCT_ID))
                            arrProductIdList.add(PRODUCT_ID);

                        updateSharedPrefValue(SharedPref.getProUnlimitedPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),10000000,getCharAtOnce()+10000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));

                        break;

                }
                Log.i(TAG,"Is Purchased! successfully");
            }

            @Override
            public void onBillingInitialized() {

                // If the billing service is unavailable, nothing is written and no subscription
                // flow starts.
                if(BillingProcessor.isIabServiceAvailable(context)) {
                    // Refreshes the processor's owned purchases before isSubscribed reads them.
                    bp.loadOwnedPurchasesFromGoogle();
                    // An owned subscription gets the same grants as a fresh purchase, so each
                    // packagePurchase call for an owned ID raises the limits again; two calls for
                    // the Student Plan add 10000 per day in total.
                    if(bp.isSubscribed(PRODUCT_ID))
                    {
                        Log.i(TAG,"Is Purchased! initiliaze");
                        context.getSharedPreferences(SharedPref.getMyPreference(),Context.MODE_PRIVATE).edit().putBoolean(SharedPref.getPlanPurchasesd(),true).apply();

                        Toast.makeText(context,"already purchased",Toast.LENGTH_SHORT).show();

                        switch (type)
                        {
                            case "Student Plan":

                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getStudentPlan(), true).apply();
                                if(getAlreadyPurchaseList()!=null)
                                {
                                    arrPurchaseList.addAll(getAlreadyPurchaseList());
                                }
                                arrPurchaseList.add("Text Translation");
                                arrPurchaseList.add("Voice Translation");

                                String purchaseList = new Gson().toJson(arrPurchaseList);
                                Log.i(TAG,"Student Plan purchase lis:"+purchaseList);

                                if(getAlreadySubscribedList()!=null)
                                    arrProductIdList.addAll(getAlreadySubscribedList());
                                if(!arrProductIdList.contains(PRODUCT_ID))
                                    arrProductIdList.add(PRODUCT_ID);

                                // Same amounts as the Student case in onProductPurchased: plus
                                // 5000 per day and plus 1000 at once.
                                updateSharedPrefValue(SharedPref.getStudentPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+5000,getCharAtOnce()+1000,purchaseList,new Gson().toJson(arrProductIdList));
                                Log.i(TAG,"Student plan purchased");
                                break;

                            case "Professional Plan":

                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProfessionalPlan(), true).apply();
                                if(getAlreadyPurchaseList()!=null)
                                {
                                    arrPurchaseList.addAll(getAlreadyPurchaseList());
                                }
                                arrPurchaseList.add("Text Translation");
                                arrPurchaseList.add("Voice Translation");
                                arrPurchaseList.add("Image Translation");

                                if(getAlreadySubscribedList()!=null)
                                    arrProductIdList.addAll(getAlreadySubscribedList());
                                if(!arrProductIdList.contains(PRODUCT_ID))
                                    arrProductIdList.add(PRODUCT_ID);

                                updateSharedPrefValue(SharedPref.getProfessionalPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+10000,getCharAtOnce()+3000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));
                                Log.i(TAG,"Professional plan purchased");

                                break;

                            case "Professional Plus Plan":

                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProfessionalPlusPlan(), true).apply();

                                if(getAlreadyPurchaseList()!=null)
                                {
                                    arrPurchaseList.addAll(getAlreadyPurchaseList());
                                }
                                arrPurchaseList.add("Text Translation");
                                arrPurchaseList.add("Voice Translation");
                                arrPurchaseList.add("Image Translation");

                                if(getAlreadySubscribedList()!=null)
                                    arrProductIdList.addAll(getAlreadySubscribedList());
                                if(!arrProductIdList.contains(PRODUCT_ID))
                                    arrProductIdList.add(PRODUCT_ID);

                                updateSharedPrefValue(SharedPref.getProfessionalPlusPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),getCharPerDay()+20000,getCharAtOnce()+5000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));
                                Log.i(TAG,"Professional plus plan purchased");

                                break;

                            case "Unlimited Plan":
                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getUnlimitedPlan(), true).apply();

                                if(getAlreadyPurchaseList()!=null) {
                                    arrPurchaseList.addAll(getAlreadyPurchaseList());

                                }
                                arrPurchaseList.add("Text Translation");
                                arrPurchaseList.add("Voice Translation");
                                arrPurchaseList.add("Image Translation");


                                if(getAlreadySubscribedList()!=null)
                                    arrProductIdList.addAll(getAlreadySubscribedList());
                                if(!arrProductIdList.contains(PRODUCT_ID))
                                    arrProductIdList.add(PRODUCT_ID);

                                updateSharedPrefValue(SharedPref.getUnlimitedPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),10000000,getCharAtOnce()+7000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));
                                Log.i(TAG,"Unlimited plan purchased");

                                break;

                            case "Pro Unlimited Plan":

                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getProUnlimitedPlan(), true).apply();

                                if(getAlreadyPurchaseList()!=null) {
                                    arrPurchaseList.addAll(getAlreadyPurchaseList());

                                }
                                arrPurchaseList.add("Text Translation");
                                arrPurchaseList.add("Voice Translation");
                                arrPurchaseList.add("Image Translation");


                                if(getAlreadySubscribedList()!=null)
                                    arrProductIdList.addAll(getAlreadySubscribedList());
                                if(!arrProductIdList.contains(PRODUCT_ID))
                                    arrProductIdList.add(PRODUCT_ID);

                                updateSharedPrefValue(SharedPref.getProUnlimitedPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),10000000,getCharAtOnce()+10000,new Gson().toJson(arrPurchaseList),new Gson().toJson(arrProductIdList));

                                // The remove-adds flag is written after the limits here, and
                                // before them in onProductPurchased; the stored result is the
                                // same.
                                context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getRemoveAddsKey(), true).apply();
                                Log.i(TAG,"Pro Unlimited plan purchased");
                                break;

                        }

                    }

                    else
                    {
                        Log.i(TAG,"item is not purchased");
                        // Starts the purchase UI; a completed purchase then arrives in
                        // onProductPurchased with the same type.
                        bp.subscribe((Activity) context, PRODUCT_ID);
                    }

                }
            }
            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Log.i(TAG, "onBillingError:  Error: " + errorCode + " Detail: " + error);
                // Only error code 102 gets a toast; no preference is written on any error.
                if(errorCode==102)
                {

                    Toast.makeText(context, "Purchase Successful! error", Toast.LENGTH_LONG).show();

                    Log.i(TAG,"Is Purchased! item");
                }


            }


            // Left empty, so a restored purchase history writes no entitlements.
            @Override
            public void onPurchaseHistoryRestored() {
            }
        });
    }

    /**
     * Grants Unlimited Plan entitlements with no billing check and does not set the plan-purchased
     * flag that the billing callbacks set.
     */
    public void freePurchasePlan() {
        List<String> arrFreePurchaseList = new ArrayList<>();
        List<String> arrFreeProductIdList = new ArrayList<>();
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(SharedPref.getUnlimitedPlan(), true).apply();

        if(getAlreadyPurchaseList()!=null) {
            arrFreePurchaseList.addAll(getAlreadyPurchaseList());

        }
        arrFreePurchaseList.add("Text Translation");
        // This path stores seven feature names, different from the names the paid plans add.
        arrFreePurchaseList.add("Text to Speech Translation");
        arrFreePurchaseList.add("Speech to Text Translation");
        arrFreePurchaseList.add("Speech to Speech Translation");
        arrFreePurchaseList.add("Camera Translation");
        arrFreePurchaseList.add("Word by Word Dictionary");
        arrFreePurchaseList.add("Photo Translation");


        if(getAlreadySubscribedList()!=null)
            arrFreeProductIdList.addAll(getAlreadySubscribedList());
        if(!arrFreeProductIdList.contains(PRODUCT_ID))
            arrFreeProductIdList.add(PRODUCT_ID);

        // Daily limit fixed at 10000000; at once becomes the stored value plus 5000, so
        // 500+5000=5500 when nothing is stored yet.
        updateSharedPrefValue(SharedPref.getUnlimitedPlan(),SharedPref.getCharacterPerDay(),SharedPref.getCharacterAtOnce(),10000000,getCharAtOnce()+5000,new Gson().toJson(arrFreePurchaseList),new Gson().toJson(arrFreeProductIdList));

    }


    /**
     * Each value goes through its own edit and apply; apply updates the in-memory preferences at
     * once, so later getters in the same flow see the new limits.
     */
    private void updateSharedPrefValue(String type, String charKey, String charAtOnceKey, int charLimit, int characterAtOnce,String purchaseList,String productIdData) {
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putBoolean(type, true).apply();
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putInt(charKey, charLimit).apply();
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putInt(charAtOnceKey, characterAtOnce).apply();
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putString(SharedPref.getPurchaseListKey(),purchaseList).apply();
        context.getSharedPreferences(SharedPref.getMyPreference(), 0).edit().putString(SharedPref.getProductIdListKey(),productIdData).apply();

    }

    /**
     * Falls back to 1000 when no daily limit is stored, which is the base the plan increments
     * build on.
     */
    private int getCharPerDay()
    {
        return context.getSharedPreferences(SharedPref.getMyPreference(), 0).getInt(SharedPref.getCharacterPerDay(),1000);
    }
    /**
     * Falls back to 500 when no at-once limit is stored.
     */
    private int getCharAtOnce() {
        return context.getSharedPreferences(SharedPref.getMyPreference(), 0).getInt(SharedPref.getCharacterAtOnce(),500);
    }
    /**
     * Returns null when the key is absent, because Gson gives null for a null JSON string; callers
     * check for that.
     */
    private List<String> getAlreadySubscribedList()
    {
        String productData = context.getSharedPreferences(SharedPref.getMyPreference(), 0).getString(SharedPref.getProductIdListKey(), null);
        return (List<String> )new Gson().fromJson(productData, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Same null behaviour as getAlreadySubscribedList, here for the stored feature name list.
     */
    private List<String> getAlreadyPurchaseList()
    {
        String purchaseList = context.getSharedPreferences(SharedPref.getMyPreference(), 0).getString(SharedPref.getPurchaseListKey(), null);
        return (List<String> )new Gson().fromJson(purchaseList, new TypeToken<List<String>>(){}.getType());
    }

}
