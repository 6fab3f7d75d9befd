/*
 * Shows the app's home grid of feature tiles, runs banner and interstitial ads unless a stored
 * remove-ads flag is set, and sends each tile tap to a feature screen. onCreate builds the adapter
 * and an eleven-entry list whose positions 2, 5 and 8 are empty placeholders, sizes tiles through
 * a four-column span lookup, and loads the ads. onItemClick maps a tapped position to a screen,
 * gating most features on product names read as a JSON list from shared preferences and offering a
 * package plan dialog when none match. Where ads apply, a loaded interstitial is shown first, the
 * move to the next screen waits for it to close, and another interstitial is then requested.
 */
package com.garmedor.camera.voice.translate.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.MainScreenAdapter;
import com.garmedor.camera.voice.translate.listener.RVitemClickListener;
import com.garmedor.camera.voice.translate.model.DefaultModel;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;
import com.garmedor.camera.voice.translate.utility.PackageplanPurchase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RVitemClickListener so a tapped grid position arrives at onItemClick; the activity
 * itself is passed to MainScreenAdapter along with the list and preferences.
 */
public class MainActivity extends AppCompatActivity implements RVitemClickListener {
    private static final String TAG = "MainActivity";
    private RecyclerView mMainRv;
    private List<DefaultModel> mList;
    private MainScreenAdapter mAdapter;
    /**
     * Created in onCreate only when the remove-ads flag is false, and every later use sits behind
     * the same flag check, so it stays null while ads are removed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Preferences file named by SharedPref.getMyPreference(), opened once in onCreate, read by
     * getRemoveAdsStatus and also handed to the adapter.
     */
    private SharedPreferences mSharedPreference;
    /**
     * Banner taken from the layout; it is hidden when ads are removed or when a banner load fails.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before the first getRemoveAdsStatus call just below, because that
        // method reads this field.
        mSharedPreference = getSharedPreferences(SharedPref.getMyPreference(), MODE_PRIVATE);
        mMainRv = (RecyclerView) findViewById(R.id.main_rv);
        mList = new ArrayList<>();
        // The adapter is built over an empty list; setUpList fills it at the end of onCreate and
        // then notifies the adapter.
        mAdapter = new MainScreenAdapter(mList, this, mSharedPreference);
        // The interstitial is requested here so that one may already be loaded by the time the
        // user taps a tile.
        if (!getRemoveAdsStatus()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            // The request carries a test device id taken from string resources.
            AdRequest interstialrequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
            mInterstitialAd.loadAd(interstialrequest);
        }
        // Four columns: ordinary tiles take 2 spans each, so two of them share a row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Positions 2, 5 and 8 are the placeholder entries from setUpList. With ads on,
                // the rows come out as 0-1, 2, 3-4, 5, 6-7, 8, 9-10, each placeholder filling a
                // whole row between tile pairs.
                switch (i) {
                    case 2:
                    case 5:
                    case 8:
                        // The flag is read again on every lookup, so placeholders get the full
                        // width of 4 while ads apply and 0 spans once ads are removed.
                        if (!getRemoveAdsStatus()) {
                            return 4;
                        } else {
                            return 0;
                        }
                    default:
                        return 2;
                }
            }
        });

        mMainRv.setLayoutManager(mLayoutManager);
        mMainRv.setAdapter(mAdapter);

        // The banner listener below shows the view only after an ad has loaded and hides it if
        // loading fails.
        mAdView = (AdView) findViewById(R.id.adview);
        if (!getRemoveAdsStatus()) {
            AdRequest adrequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
            mAdView.loadAd(adrequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With ads removed, no banner request is made and the view is hidden at once.
            mAdView.setVisibility(View.GONE);
        }
        // Runs last, after the layout manager and adapter are attached, so the notify inside
        // setUpList redraws the grid with the full list.
        setUpList();
    }

    /**
     * Returns the purchased product names stored as a JSON string array under the purchase-list
     * key. It reads the preferences fresh on each call, so a purchase saved while this screen is
     * open counts on the next tap.
     */
    private List<String> fetchBuyProductList() {
        List<String> buyProduct = new ArrayList<>();
        buyProduct.add("Text Translation");
        String jsonBuyProduct = new Gson().toJson(buyProduct);
        // When nothing is stored, the default is the JSON form of a one-item list, so with no
        // purchase record only "Text Translation" is present, which unlocks tile 0 while tiles 1,
        // 3, 4, 6 and 7 go to the package plan dialog.
        String buyListString = getSharedPreferences(SharedPref.getMyPreference(), MODE_PRIVATE).getString(SharedPref.getPurchaseListKey(), jsonBuyProduct);
        Type buylist = new TypeToken<List<String>>() {
        }.getType();
        // The TypeToken carries the generic type List<String>, which a plain class literal cannot
        // express, so Gson can rebuild the list from the stored array.
        return new Gson().fromJson(buyListString, buylist);
    }

    /**
     * True once the remove-ads flag has been stored; it defaults to false, so ads run until the
     * flag is written. Every ad decision in this class calls it again instead of caching the
     * value.
     */
    private boolean getRemoveAdsStatus() {
        return mSharedPreference.getBoolean(SharedPref.getRemoveAddsKey(), false);
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause; onPostResume resumes it after super, the
        // mirror order.
        if (mAdView != null) {
            Log.i(TAG, "ad view is pause");
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The billing object comes from a static getter and is released only when one exists.
        if (PackageplanPurchase.getBp() != null) {
            PackageplanPurchase.getBp().release();
        }
        super.onDestroy();
        // The banner is destroyed after super.onDestroy, and only when the view was found.
        if (mAdView != null) {
            Log.i(TAG, "ad view is destroy");
            mAdView.destroy();
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Pairs with the pause in onPause so the banner picks up again when the screen returns.
        if (mAdView != null) {
            Log.i(TAG, "ad view is resume");
            mAdView.resume();
        }
    }

    /**
     * The order of these eleven entries defines the positions used by the span lookup and the
     * onItemClick cases, so inserting or moving an entry shifts both.
     */
    private void setUpList() {
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.text_icon, getString(R.string.text_translation)));
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.text_to_speech, getString(R.string.text_to_speech)));
        // Placeholder with no background, icon or title; it sits at position 2, one of the
        // full-width rows.
        mList.add(new DefaultModel(0, 0, null));
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.speech_to_text, getString(R.string.speech_to_text)));
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.speech_to_speech, getString(R.string.speech_to_speech)));
        // Placeholder at position 5.
        mList.add(new DefaultModel(0, 0, null));
        mList.add(new DefaultModel(R.drawable.image_translation_button_bg, R.drawable.image_translation, getString(R.string.image_translation)));
        mList.add(new DefaultModel(R.drawable.dictionary_button_bg, R.drawable.dictionary, getString(R.string.dictionaries)));
        // Placeholder at position 8.
        mList.add(new DefaultModel(0, 0, null));
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.history, getString(R.string.history)));
        mList.add(new DefaultModel(R.drawable.translate_button_bg, R.drawable.favourite_main, getString(R.string.favourites)));
        // The list was filled after the adapter was built, so the adapter must be told its data
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int i) {
        switch (i) {
            case 0:
                // Proceeds only when "Text Translation" is in the purchase list, which holds with
                // the default list from fetchBuyProductList.
                if (fetchBuyProductList().contains("Text Translation")) {
                    if (!getRemoveAdsStatus()) {
                        // While ads apply, a loaded interstitial is shown and the navigation moves
                        // into its close callback; otherwise the screen opens at once.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // The listener is set on each tap and replaces the one left by an
                            // earlier tap, so closing the ad opens the screen chosen by this tap.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // A new interstitial is requested on close so the next tap may
                                    // find one ready.
                                    loadNextInterstial();
                                    startNextActivity(TextTranslationActivity.class);
                                }
                            });
                        } else {
                            // With no interstitial ready, another is requested and the screen
                            // opens without waiting.
                            loadNextInterstial();
                            startNextActivity(TextTranslationActivity.class);
                        }
                    } else {
                        // Ads are removed, so the screen opens directly and the interstitial,
                        // which was never created, is not touched.
                        Log.i(TAG, "interstial is not due to buy in " + i);
                        startNextActivity(TextTranslationActivity.class);
                    }
                }
                break;
            case 1:
                // Either the single feature or the broader "Voice Translation" name unlocks this
                // tile; each fetchBuyProductList call re-reads preferences.
                if (fetchBuyProductList().contains("Text to Speech Translation") || fetchBuyProductList().contains("Voice Translation")) {
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                    startNextActivity(TextToSpeechActivity.class);
                                }
                            });
                        } else {
                            loadNextInterstial();
                            startNextActivity(TextToSpeechActivity.class);
                        }
                    } else {
                        Log.i(TAG, "interstial is not due to buy in " + i);
                        startNextActivity(TextToSpeechActivity.class);
                    }
                } else {
                    // Locked path: while ads apply, a loaded interstitial is shown, and the plan
                    // dialog is requested right after without waiting for the ad to close. Closing
                    // that ad only reloads and does not navigate.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                }
                            });
                        }
                    }
                    // If the user cancels the plan dialog, a second interstitial is shown when one
                    // has loaded by then.
                    Helper.showPackagePlanDialog(this, new Helper.PackagaPlanCancelCallback() {
                        @Override
                        public void packagePlanCancel() {
                            if (!getRemoveAdsStatus()) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            loadNextInterstial();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
            case 3:
                // Speech to text is unlocked by its own product name or by "Voice Translation",
                // the same pattern as tile 1.
                if (fetchBuyProductList().contains("Speech to Text Translation") || fetchBuyProductList().contains("Voice Translation")) {
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                    startNextActivity(SpeechToTextActivity.class);
                                }
                            });
                        } else {
                            loadNextInterstial();
                            startNextActivity(SpeechToTextActivity.class);
                        }
                    } else {
                        Log.i(TAG, "interstial is not due to buy in " + i);
                        startNextActivity(SpeechToTextActivity.class);
                    }
                } else {
                    // Same locked-path handling as tile 1: an optional interstitial, then the plan
                    // dialog.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                }
                            });
                        }
                    }
                    Helper.showPackagePlanDialog(this, new Helper.PackagaPlanCancelCallback() {
                        @Override
                        public void packagePlanCancel() {
                            if (!getRemoveAdsStatus()) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            loadNextInterstial();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
            case 4:
                // Speech to speech is unlocked by its own name or by "Voice Translation".
                if (fetchBuyProductList().contains("Speech to Speech Translation") || fetchBuyProductList().contains("Voice Translation")) {
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                    startNextActivity(SpeechToSpeechActivity.class);
                                }
                            });
                        } else {
                            loadNextInterstial();
                            startNextActivity(SpeechToSpeechActivity.class);
                        }
                    } else {
                        Log.i(TAG, "interstial is not loaded  due to buy " + i);
                        startNextActivity(SpeechToSpeechActivity.class);
                    }
                } else {
                    // Locked path again: an interstitial when one is ready, then the plan dialog.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                }
                            });
                        }
                    }
                    Helper.showPackagePlanDialog(this, new Helper.PackagaPlanCancelCallback() {
                        @Override
                        public void packagePlanCancel() {
                            if (!getRemoveAdsStatus()) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            loadNextInterstial();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
            case 6:
                // Any of three purchased product names unlocks image translation; the paid plans
                // store "Voice Translation" and "Image Translation".
                if (fetchBuyProductList().contains("Camera Translation") || fetchBuyProductList().contains("Photo Translation") || fetchBuyProductList().contains("Image Translation")) {
                    // Once unlocked, the same ad-then-navigate pattern opens
                    // ImageTranslationActivity.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                    startNextActivity(ImageTranslationActivity.class);
                                }
                            });
                        } else {
                            loadNextInterstial();
                            startNextActivity(ImageTranslationActivity.class);
                        }
                    } else {
                        Log.i(TAG, "interstial is not loaded due to buy " + i);
                        startNextActivity(ImageTranslationActivity.class);
                    }
                } else {
                    // Locked image translation leads to the plan dialog, with an interstitial
                    // first when one is ready.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                }
                            });
                        }
                    }
                    Helper.showPackagePlanDialog(this, new Helper.PackagaPlanCancelCallback() {
                        @Override
                        public void packagePlanCancel() {
                            if (!getRemoveAdsStatus()) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            loadNextInterstial();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
            case 7:
                // The dictionary tile needs the "Word by Word Dictionary" name; when unlocked it
                // opens through startDicActivity rather than startNextActivity.
                if (fetchBuyProductList().contains("Word by Word Dictionary")) {
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                    startDicActivity();
                                }
                            });
                        } else {
                            loadNextInterstial();
                            startDicActivity();
                        }
                    } else {
                        Log.i(TAG, "interstial is not due to buy " + i);
                        startDicActivity();
                    }
                } else {
                    // Locked dictionary tile: optional interstitial, then the plan dialog.
                    if (!getRemoveAdsStatus()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadNextInterstial();
                                }
                            });
                        }
                    }
                    Helper.showPackagePlanDialog(this, new Helper.PackagaPlanCancelCallback() {
                        @Override
                        public void packagePlanCancel() {
                            if (!getRemoveAdsStatus()) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            loadNextInterstial();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
            // History has no purchase gate; only the ad step applies before the stored-results
            // screen opens.
            case 9:
                if (!getRemoveAdsStatus()) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadNextInterstial();
                                // true marks the history view for ResultDataShowActivity.
                                startDbActivity(getString(R.string.history), true);
                            }
                        });
                    } else {
                        loadNextInterstial();
                        startDbActivity(getString(R.string.history), true);
                    }
                } else {
                    Log.i(TAG, "interstitial is not load due to buy:" + i);
                    startDbActivity(getString(R.string.history), true);
                }
                break;
            // Favourites, like history, skip the purchase check and open the same results screen
            // with the flag set to false.
            case 10:
                if (!getRemoveAdsStatus()) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadNextInterstial();
                                startDbActivity(getString(R.string.favourites), false);
                            }
                        });
                    } else {
                        loadNextInterstial();
                        startDbActivity(getString(R.string.favourites), false);
                    }
                } else {
                    Log.i(TAG, "interstial is not load due to buy:" + i);
                    startDbActivity(getString(R.string.favourites), false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the billing object first; super sees it only when that object exists
        // and reports the result as unhandled.
        if (PackageplanPurchase.getBp() != null) {
            if (!PackageplanPurchase.getBp().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds a fresh request each time so a later tap can find a loaded interstitial; with ads
     * removed it only logs, which keeps the null interstitial from being touched.
     */
    private void loadNextInterstial() {
        if (!getRemoveAdsStatus()) {
            AdRequest interstialrequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
            mInterstitialAd.loadAd(interstialrequest);
        } else {
            Log.i(TAG, "load next interstial is not load funcion");
        }
    }

    /**
     * Opens the language screen for the dictionary, tagged through extras with a toolbar title, a
     * language type and a feature name.
     */
    private void startDicActivity() {
        Intent i = new Intent(this, DictionaryLangActivity.class);
        i.putExtra("toolbar_des", getString(R.string.dictionaries));
        i.putExtra("language_type", "dictionary");
        i.putExtra("feature", "dictionary");
        startActivity(i);
    }

    /**
     * Both history and favourites use ResultDataShowActivity; toolbarDes sets the title and
     * isHistory picks between the two.
     */
    private void startDbActivity(String toolbarDes, boolean isHistory) {
        Intent i = new Intent(this, ResultDataShowActivity.class);
        i.putExtra("toolbar_des", toolbarDes);
        i.putExtra("flag", isHistory);
        startActivity(i);
    }

    /**
     * Shared launcher for the translation screens that take no extras of their own.
     */
    private void startNextActivity(Class nextActivity) {
        Intent i = new Intent(this, nextActivity);
        // Passes on the "text" extra this activity was started with; when that extra is absent,
        // getStringExtra returns null and null is passed on.
        i.putExtra("text", getIntent().getStringExtra("text"));
        startActivity(i);
    }

}
