/*
 * Static helpers for a translation app's dialogs. They cover a language-to-country-code lookup, a
 * delayed rate-us dialog that shows a banner ad with a fallback ad, and a chain of
 * subscription-plan dialogs. The plan list opens a details dialog for the tapped plan. The details
 * dialog either starts a purchase, launches the text translation screen, or reopens the list. All
 * state that outlives a dialog is kept in the one SharedPreferences file named by
 * SharedPref.getMyPreference(): the remove-ads flag, the rate-us keys and one boolean per
 * purchased plan. Every method takes a Context, which it uses to inflate dialog layouts and start
 * activities.
 */
package com.garmedor.camera.voice.translate.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.activity.TextTranslationActivity;
import com.garmedor.camera.voice.translate.adapter.PackageAdapter;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.model.PackageModel;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members and no mutable fields, so calls share nothing except the preferences
 * file and the listeners captured by each dialog.
 */
public class Helper {
    /**
     * Log tag used by fetchSp when it prints the stored purchase list.
     */
    private static final String TAG = Helper.class.getSimpleName();


    /**
     * Splits on each single whitespace character, so runs of spaces yield empty entries: "a  b"
     * gives ["a", "", "b"]. Trailing empty strings are dropped by String.split.
     */
    public static String[] spiltDictionary(String data, int maxCharacters) {
        return data.split("\\s");
    }

    /**
     * Returns the text from index length onward, for example length 3 on "hello" gives "lo". A
     * length greater than the text length throws StringIndexOutOfBoundsException.
     */
    private static String getFormatString(int length, String text) {
        return text.substring(length);
    }

    /**
     * Relies on R.array.languages and R.array.country_code being parallel arrays: the code at a
     * language's index is its country code. The two arrays must keep the same order and size.
     */
    public static String getCountryCode(String language, Context context) {
        List<String> langList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.languages)));
        List<String> countryCodeList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.country_code)));
        Log.i("LIST of Langu:", "" + langList.size());
        Log.i("LIST of Langu_country", "" + countryCodeList.size());
        Log.i("LanguageName:", language);
        Log.i("language index:", "" + langList.indexOf(language));
        // When the language is not in the list, indexOf returns -1 and this get throws
        // IndexOutOfBoundsException before anything is returned.
        Log.i("Country Code:", countryCodeList.get(langList.indexOf(language)));
        return countryCodeList.get(langList.indexOf(language));
    }


    /**
     * Builds and shows the rate-us dialog one second after the call. The delay means the caller
     * returns at once and the dialog appears later on the calling thread.
     */
    public static void showRateUsDialog(final Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The 1000 ms delay is applied before any view is
        // inflated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.popup_up_dialog);
                CardView adCardView = (CardView) dialog.findViewById(R.id.adview_card_item);
                final AdView mAdView = (AdView) dialog.findViewById(R.id.adView);
                final CheckBox notShowAgainCbox = (CheckBox) dialog.findViewById(R.id.cbox);
                final TextView notShowAgainCboxTv = (TextView) dialog.findViewById(R.id.not_show_cbox_tv);
                final ProgressBar adProgressBar = (ProgressBar) dialog.findViewById(R.id.pb_ad_view);
                final LinearLayout mMediumFbContainer = (LinearLayout) dialog.findViewById(R.id.medium_fb_ad);

                String fbBannerID = context.getString(R.string.fb_medium_id);
                // The rectangle ad view is created and attached before the remove-ads check so
                // that the AdMob failure listener below can call loadAd on it later.
                final com.facebook.ads.AdView mFbMediumAd = new com.facebook.ads.AdView(context, fbBannerID, AdSize.RECTANGLE_HEIGHT_250);
                mMediumFbContainer.addView(mFbMediumAd);

                // The remove-ads flag defaults to false, so an install with no stored value shows
                // ads. Only a stored true takes the else branch and collapses the ad card.
                if (!context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getBoolean(SharedPref.getRemoveAddsKey(), false)) {
                    mMediumFbContainer.setVisibility(View.INVISIBLE);
                    adCardView.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    adProgressBar.setVisibility(View.VISIBLE);
                    // The request registers the test device id from resources. On other devices
                    // this is an ordinary live request.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(context.getString(R.string.test_device_id)).build();
                    mAdView.loadAd(adRequest);//send Ad request
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mAdView.setVisibility(View.VISIBLE);
                            mMediumFbContainer.setVisibility(View.INVISIBLE);
                            adProgressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            //check facebook ad again
                            mAdView.setVisibility(View.INVISIBLE);
                            mFbMediumAd.loadAd();
                            mMediumFbContainer.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so the card, banner and spinner take no space
                    // when ads are removed.
                    adCardView.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                    adProgressBar.setVisibility(View.GONE);
                }




                ImageView likeButton, dislikeButton, laterButton;
                likeButton = (ImageView) dialog.findViewById(R.id.like_ib);
                dislikeButton = (ImageView) dialog.findViewById(R.id.dislike_ib);
                laterButton = (ImageView) dialog.findViewById(R.id.later_ib);

                likeButton.setImageResource(R.drawable.like);
                dislikeButton.setImageResource(R.drawable.dislike);
                laterButton.setImageResource(R.drawable.later);

                // The do-not-show-again checkbox and its label are forced visible whatever the
                // layout declares.
                notShowAgainCboxTv.setVisibility(View.VISIBLE);
                notShowAgainCbox.setVisibility(View.VISIBLE);

                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes both the market: URI and the web store URL built from the base
                        // URL string and this package name, so goToMarket can fall back to the web
                        // URL.
                        goToMarket("market://details?id=" + context.getPackageName(), context.getString(R.string.base_play_store_url) + context.getPackageName(), context);

                        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).edit();
                        // Records the like tap by writing false under the rate-us click key. apply
                        // writes asynchronously, so the dialog closes without waiting for disk.
                        editor.putBoolean(SharedPref.getRateUsClickKey(), false);
                        editor.apply();
                        dialog.dismiss();
                    }
                });

                dislikeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_SENDTO with a mailto URI limits the targets to email apps. The
                        // subject and body are prefilled, and createChooser makes the user pick an
                        // app each time.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@translator-app.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback_Easy Language Translator");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "We need some suggestion for improvement of our App.\nPlease!Write below this line.\n================================");
                        context.startActivity(Intent.createChooser(emailIntent, "Feedback from..."));
                        dialog.dismiss();
                    }
                });

                // Saves the checkbox state on every toggle rather than on dismiss. Unchecking
                // writes false, so the last state before closing is the one kept.
                notShowAgainCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).edit();
                        editor.putBoolean(SharedPref.getRateCboxKey(), isChecked);
                        editor.apply();
                    }
                });


                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Runs inside the delayed Runnable, so show happens about 1000 ms after
                // showRateUsDialog returned.
                dialog.show();
            }
        }, 1000);
    }


    /**
     * Opens a store page: it tries the market: URI first and, if no activity can handle it, opens
     * baseMarketUrl with ACTION_VIEW instead.
     */
    private static void goToMarket(String marketUri, String baseMarketUrl, Context context) {
        Uri uri = Uri.parse(marketUri);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store off the back stack once the user leaves it. MULTIPLE_TASK
        // together with NEW_DOCUMENT opens it as a separate task or document instead of inside the
        // caller's task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries none of the flags above, so the web page opens as an
            // ordinary ACTION_VIEW.
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(baseMarketUrl)));

        }
    }

    /**
     * Shows a full-screen list of six plans. Tapping one opens its details dialog and closes the
     * list, while the close icon dismisses the list and notifies the optional callback.
     */
    public static void showPackagePlanDialog(final Context context, final PackagaPlanCancelCallback packagaPlanCancelCallback) {
        // The light no-title fullscreen theme makes the list cover the whole screen, unlike the
        // details dialog, which uses the default dialog theme.
        final Dialog packagePopUpDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        packagePopUpDialog.setContentView(R.layout.package_plan_dialoge);
        ImageView closeImage = (ImageView) packagePopUpDialog.findViewById(R.id.close_iv);
        RecyclerView packageRv = (RecyclerView) packagePopUpDialog.findViewById(R.id.package_rv);

        //below code for adapter
        List<PackageModel> packageModels = new ArrayList<>();
        // The list order is fixed by these explicit indices, from Pro Unlimited at 0 down to Free
        // at 5. The first title is a literal string while the others come from resources.
        packageModels.add(0, new PackageModel("Pro Unlimited Plan", context.getResources().getString(R.string.pro_unlimited_plan_msg)));
        packageModels.add(1, new PackageModel(context.getResources().getString(R.string.unlimited_plan), context.getResources().getString(R.string.unlimited_plan_msg)));
        packageModels.add(2, new PackageModel(context.getResources().getString(R.string.professional_plus_plan), context.getResources().getString(R.string.professional_plus_plan_msg)));
        packageModels.add(3, new PackageModel(context.getResources().getString(R.string.professional_plan), context.getResources().getString(R.string.professional_plan_msg)));
        packageModels.add(4, new PackageModel(context.getResources().getString(R.string.student_plan), context.getResources().getString(R.string.student_plan_msg)));
        packageModels.add(5, new PackageModel(context.getResources().getString(R.string.free_plan), context.getResources().getString(R.string.free_plan_msg)));
        PackageAdapter packageAdapter = new PackageAdapter(packageModels, new onItemClickListener() {
            @Override
            public void onItemClicked(String s, int position) {
                // Dispatch compares the clicked title with literal English strings. A resource
                // title that differs, for example in a translated build, matches no case, so
                // nothing opens and the list stays up. A null title throws NullPointerException.
                switch (s) {
                    case "Student Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.student_plan), context, packagaPlanCancelCallback);
                        // The details dialog is created and shown before the list is dismissed, so
                        // there is no moment with neither dialog on screen.
                        packagePopUpDialog.dismiss();
                        break;
                    case "Professional Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.professional_plan), context, packagaPlanCancelCallback);
                        packagePopUpDialog.dismiss();
                        break;
                    case "Professional Plus Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.professional_plus_plan), context, packagaPlanCancelCallback);
                        packagePopUpDialog.dismiss();
                        break;
                    case "Unlimited Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.unlimited_plan), context, packagaPlanCancelCallback);
                        packagePopUpDialog.dismiss();
                        break;
                    case "Pro Unlimited Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.pro_unlimited_plan), context, packagaPlanCancelCallback);
                        packagePopUpDialog.dismiss();
                        break;
                    case "Free Plan":
                        showPackagePlanDetailsDialog(context.getString(R.string.free_plan), context, packagaPlanCancelCallback);
                        packagePopUpDialog.dismiss();
                        break;
                }
            }
        }, context);
        // Vertical, non-reversed layout, so items appear top to bottom in list order.
        packageRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        packageRv.setAdapter(packageAdapter);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only from this close icon. Closing by the back key cancels the
                // dialog without notifying the caller.
                packagePopUpDialog.dismiss();
                //cancel callback
                if (packagaPlanCancelCallback != null) {
                    packagaPlanCancelCallback.packagePlanCancel();
                }
            }
        });
        //couldn't be cancelable by touch
        packagePopUpDialog.setCanceledOnTouchOutside(false);

        packagePopUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        packagePopUpDialog.show();
    }

    //Package palan Details Dialog
    public static void showPackagePlanDetailsDialog(String packagePlanType, final Context context, final PackagaPlanCancelCallback packagaPlanCancelCallback) {

        // Shows one plan's limits and feature icons. It decides from the stored purchase flags
        // whether the main button starts a purchase or goes straight to the translation screen.
        final Dialog packageDetailsDialog = new Dialog(context);
        packageDetailsDialog.setContentView(R.layout.package_plan_detail_dialogue);


        Button planHeadingBtn = (Button) packageDetailsDialog.findViewById(R.id.plan_heading_btn);
        planHeadingBtn.setText(packagePlanType);

        final Button viewAllPlanBtn = (Button) packageDetailsDialog.findViewById(R.id.view_all_plan_btn);
        final ImageView freeTrialIamge = (ImageView) packageDetailsDialog.findViewById(R.id.three_day_free_trial_iv);
        final Button buyNowButon = (Button) packageDetailsDialog.findViewById(R.id.buy_now_btn);
        TextView charPerDayTv = (TextView) packageDetailsDialog.findViewById(R.id.char_per_day_tv);
        TextView charAtOnceTv = (TextView) packageDetailsDialog.findViewById(R.id.char_at_once_tv);
        TextView textTransTv = (TextView) packageDetailsDialog.findViewById(R.id.text_trans_tv);
        TextView addFreeTv = (TextView) packageDetailsDialog.findViewById(R.id.add_free_tv);
        ImageView closeIv = (ImageView) packageDetailsDialog.findViewById(R.id.close_iv);

        TextView voiceTransTv = (TextView) packageDetailsDialog.findViewById(R.id.voice_trans_tv);
        TextView imageTransTv = (TextView) packageDetailsDialog.findViewById(R.id.image_trans_tv);




        // for plan purchase
        final boolean isPlanPurchase;


        // isPlanPurchase is final and is assigned exactly once on every branch, including default,
        // which lets the buy-button listener below capture it.
        switch (packagePlanType) {
            // The free plan always counts as purchased, so its button opens
            // TextTranslationActivity. Its free-trial image is removed, and the image, ad-free and
            // voice rows get a cross icon.
            case "Free Plan":
                charPerDayTv.setText("1000 Characters Per day");
                charAtOnceTv.setText("500 Characters at Once");
                isPlanPurchase = true;
                buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                freeTrialIamge.setVisibility(View.GONE);
                imageTransTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                addFreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                voiceTransTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                break;
            case "Student Plan":
                charPerDayTv.setText("5000 Characters Per day");
                charAtOnceTv.setText("1000 Characters at Once");
                textTransTv.setVisibility(View.VISIBLE);
                voiceTransTv.setVisibility(View.VISIBLE);
                imageTransTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                addFreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                // The shared purchased flag decides the free-trial badge. Once any purchase has
                // set it, the badge is hidden for every paid plan, while the per-plan flag below
                // decides the button.
                if (isPlanPurchased(context, SharedPref.getPlanPurchasesd())) {
                    freeTrialIamge.setVisibility(View.INVISIBLE);
                } else {
                    freeTrialIamge.setVisibility(View.VISIBLE);
                }
                // Example: if the student flag is true but the shared flag is false, the badge
                // still shows and the button reads as continue, with isPlanPurchase true.
                if (isPlanPurchased(context, SharedPref.getStudentPlan())) {
                    buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                    isPlanPurchase = true;
                } else {
                    isPlanPurchase = false;
                    buyNowButon.setBackgroundResource(R.drawable.buy_now_btn);
                }


                break;
            case "Professional Plan":
                charPerDayTv.setText("10000 Characters Per day");
                charAtOnceTv.setText("3000 Characters at Once");
                addFreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                if (isPlanPurchased(context, SharedPref.getPlanPurchasesd())) {
                    freeTrialIamge.setVisibility(View.INVISIBLE);
                } else {
                    freeTrialIamge.setVisibility(View.VISIBLE);
                }
                if (isPlanPurchased(context, SharedPref.getProfessionalPlan())) {
                    buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                    isPlanPurchase = true;
                } else {
                    isPlanPurchase = false;
                    buyNowButon.setBackgroundResource(R.drawable.buy_now_btn);
                }

                break;
            case "Professional Plus Plan":
                charPerDayTv.setText("20000 Characters Per day");
                charAtOnceTv.setText("5000 Characters at Once");
                addFreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                if (isPlanPurchased(context, SharedPref.getPlanPurchasesd())) {
                    freeTrialIamge.setVisibility(View.INVISIBLE);
                } else {
                    freeTrialIamge.setVisibility(View.VISIBLE);
                }
                if (isPlanPurchased(context, SharedPref.getProfessionalPlusPlan())) {
                    buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                    isPlanPurchase = true;
                } else {
                    isPlanPurchase = false;
                    buyNowButon.setBackgroundResource(R.drawable.buy_now_btn);
                }


                break;
            case "Unlimited Plan":
                charPerDayTv.setText("Unlimited Characters Per day");
                charAtOnceTv.setText("7000 Characters at Once");
                addFreeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
                if (isPlanPurchased(context, SharedPref.getPlanPurchasesd())) {
                    freeTrialIamge.setVisibility(View.INVISIBLE);
                } else {
                    freeTrialIamge.setVisibility(View.VISIBLE);
                }
                if (isPlanPurchased(context, SharedPref.getUnlimitedPlan())) {
                    buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                    isPlanPurchase = true;
                } else {
                    isPlanPurchase = false;
                    buyNowButon.setBackgroundResource(R.drawable.buy_now_btn);
                }


                break;
            case "Pro Unlimited Plan":
                charPerDayTv.setText("Unlimited Characters Per day");
                charAtOnceTv.setText("10000 Characters at Once");
                if (isPlanPurchased(context, SharedPref.getPlanPurchasesd())) {
                    freeTrialIamge.setVisibility(View.INVISIBLE);
                } else {
                    freeTrialIamge.setVisibility(View.VISIBLE);
                }
                if (isPlanPurchased(context, SharedPref.getProUnlimitedPlan())) {
                    buyNowButon.setBackgroundResource(R.drawable.cont_btn);
                    isPlanPurchase = true;
                } else {
                    isPlanPurchase = false;
                    buyNowButon.setBackgroundResource(R.drawable.buy_now_btn);
                }
                break;
            // An unrecognised plan title keeps the layout's default texts and icons and leaves
            // isPlanPurchase false. Buy then reaches purchasePackagePlan, which has no matching
            // case and does nothing.
            default:
                isPlanPurchase = false;
                break;
        }

        // Returns to the plan list with a null callback, so closing that list afterwards notifies
        // nobody.
        viewAllPlanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDetailsDialog.dismiss();
                Helper.showPackagePlanDialog(context, null);
            }
        });

        // The dialog is dismissed first in both branches. Purchased plans launch
        // TextTranslationActivity, and the others start the purchase flow for this plan's title.
        buyNowButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDetailsDialog.dismiss();

                if (isPlanPurchase) {
                    context.startActivity(new Intent(context, TextTranslationActivity.class));
                } else {
                    purchasePackagePlan(packagePlanType, context);
                }
            }
        });

        // Behaves the same as view-all: closing details always reopens the plan list rather than
        // returning to the screen underneath.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDetailsDialog.dismiss();
                Helper.showPackagePlanDialog(context, null);
            }
        });

        // The free-trial image starts the same purchase flow as an unpurchased buy-now, even when
        // the plan is already purchased.
        freeTrialIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDetailsDialog.dismiss();
                purchasePackagePlan(packagePlanType, context);
            }
        });


        packageDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        packageDetailsDialog.show();
    }

    /**
     * Maps each paid plan title to its product id string, creates a PackageplanPurchase with that
     * id and calls packagePurchase with the title. "Free Plan" and any other title fall through
     * with no action.
     */
    private static void purchasePackagePlan(String packagePlanType, Context context) {
        switch (packagePlanType) {
            case "Student Plan":
                new PackageplanPurchase(context, "student_plan_5000").packagePurchase(packagePlanType);
                break;
            case "Professional Plan":
                new PackageplanPurchase(context, "professional_plan_10000").packagePurchase(packagePlanType);
                break;
            case "Professional Plus Plan":
                new PackageplanPurchase(context, "professional_plus_20000").packagePurchase(packagePlanType);
                break;
            case "Unlimited Plan":
                new PackageplanPurchase(context, "unlimited_plan_7000").packagePurchase(packagePlanType);
                break;
            case "Pro Unlimited Plan":
                new PackageplanPurchase(context, "pro_unlimited_10000").packagePurchase(packagePlanType);
                break;
        }
    }


    /**
     * Reads a boolean stored under the given key. A key that was never written counts as not
     * purchased, because the default is false.
     */
    private static boolean isPlanPurchased(Context context, String planType) {
        return context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getBoolean(planType, false);
    }

    /**
     * Loads the purchase list saved as JSON under the purchase-list key and logs each entry. If
     * nothing is stored, it uses the JSON for a one-item list holding "Text Translation".
     */
    private static void fetchSp(String CHECK_IS_PLAN_PURCHASED, Context context) {
        List<String> initialSpList = new ArrayList<>();
        initialSpList.add("Text Translation");

        Gson gson = new Gson();
        String spArrayListJson = gson.toJson(initialSpList);
        // The default is passed as serialized JSON so that the parse below works the same whether
        // or not a value was ever stored.
        String jsonSpListFromSp = context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getString(SharedPref.getPurchaseListKey(), spArrayListJson);
        if (jsonSpListFromSp != null) {
            Gson gson1 = new Gson();
            // An anonymous TypeToken subclass keeps the List<String> generic type at runtime,
            // which Gson needs to build a typed list.
            List<String> planListFromSp = gson1.fromJson(jsonSpListFromSp, new TypeToken<List<String>>() {
            }.getType());

            for (int i = 0; i < planListFromSp.size(); i++) {
                Log.i(TAG, "json list:" + planListFromSp.get(i));
            }
        } else {
            Log.i(TAG, "json is nulll");
        }
    }

    /**
     * Callback for the plan list's close icon. showPackagePlanDialog calls it only when it is
     * non-null.
     */
    public interface PackagaPlanCancelCallback {
        void packagePlanCancel();
    }

    /**
     * Shows a modal alert saying a character limit was crossed. Ok only dismisses it, while
     * Upgrade Plan opens the Pro Unlimited details dialog.
     */
    public static void showCharacterLimitDialog(final String values, final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Alert!");
        // values is inserted after "Character ", so a values of "limit" gives "You Crossed
        // Character limit" followed by a new line and "Please Buy Package Plan".
        builder.setMessage("You Crossed Character " + values + "\n" + "Please Buy Package Plan");

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton("Upgrade Plan",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The details dialog is shown before the alert is dismissed. The callback
                        // passed here would reopen the plan list with an empty callback of its
                        // own.
                        Helper.showPackagePlanDetailsDialog(context.getString(R.string.pro_unlimited_plan), context, new Helper.PackagaPlanCancelCallback() {
                            @Override
                            public void packagePlanCancel() {
                                showPackagePlanDialog(context, new Helper.PackagaPlanCancelCallback() {
                                    @Override
                                    public void packagePlanCancel() {

                                    }
                                });
                            }
                        });
                        dialog.dismiss();
                    }
                });

        // Not cancelable, so the back key cannot close the alert and the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.create();
        builder.show();

    }

}
