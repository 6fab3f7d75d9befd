package com.garmedor.camera.voice.translate.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.db_background_worker.InsertDB;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.model.TranslatedLanguage;
import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.network.ApiInterface;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.DetectLangPurchase;
import com.garmedor.camera.voice.translate.utility.Helper;
import com.garmedor.camera.voice.translate.utility.PackageplanPurchase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is an activity for controlling functionality
 * of text translations from English to otherside
 */
public class TextToSpeechActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher,
        TextToSpeech.OnInitListener {

    private static final String TAG = "TextToSpeechActivity";
    /**
     * These request codes also tell the helpers below whether they work on the source field or the
     * destination view.
     */
    private static final int SOURCE_CODE = 111;
    private static final int DESTINATION_CODE = 112;
    private EditText mSourceEt;
    private TextView mSourceLangTv;
    private TextView mDestiantionLangTv;
    private ProgressBar mProgressBar;
    private TextView mDestinationTv;
    private ImageButton mCutSourceIB, mSelectAllSourceIB, mCopySourceIB, mPasteSourceIB, mShareDestinationIB,
            mShareSourceIB, mFavSourceIB, mFavDestinationIB, mSoundDestinationIB, mExchangeLangIB;
    private Switch mAutoDetectSwitch;
    private Button mTranslatedBtn;
    private ClipboardManager mClipBoardManager;
    private String mSourceLangCode, mDestinationLangCode;
    private TextToSpeech mTextToSpeech;
    private ProgressBar mSpeechProgressBar;
    private ImageView mPlaySpeechIv;
    /**
     * Locale string for the last destination that supports speech; it is stored with each saved
     * translation.
     */
    String localeLanguge;
    private TextView mAllowedCharTv, mTotalCharTv;
    private SharedPreferences mSharedPreference;
    private InterstitialAd mInterstiatl;
    /**
     * Mirrors the switch, but is set only once the trial or purchase rules allow it.
     */
    private boolean mIsAutoDetectSwitch;
    private onItemClickListener onOnItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_speech);

        // Getting clipboard manager instance
        mClipBoardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        //giving context into text to speech
        mTextToSpeech = new TextToSpeech(this, this);

        // Getting view reference in the oncreate
        mSourceEt = (EditText) findViewById(R.id.source_language_et);
        mDestinationTv = (TextView) findViewById(R.id.destination_language_tv);
        mTranslatedBtn = (Button) findViewById(R.id.translate_btn);
        mExchangeLangIB = (ImageButton) findViewById(R.id.exchange_lang_btn);
        mSourceEt.setMovementMethod(new ScrollingMovementMethod());
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mSourceLangTv = (TextView) findViewById(R.id.source_tv);
        mDestiantionLangTv = (TextView) findViewById(R.id.destination_tv);
        mAutoDetectSwitch = (Switch) findViewById(R.id.auto_detect_switch);
        mSpeechProgressBar = (ProgressBar) findViewById(R.id.progress_bar_speech);
        mPlaySpeechIv = (ImageView) findViewById(R.id.play_speak_iv);
        mPlaySpeechIv.setImageResource(R.drawable.play);
        mAllowedCharTv = (TextView) findViewById(R.id.allowed_char_tv);
        mTotalCharTv = (TextView) findViewById(R.id.total_char_tv);
        mSharedPreference = getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
        // set imageButton(all image button view reference in this setIBView method)
        setIBView();

        // initalize interstitial ad controlled by sharepref
        if (!getRemoveAdsStatus()) {
            mInterstiatl = new InterstitialAd(this);
            mInterstiatl.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
            mInterstiatl.loadAd(adRequest);

        }
        // default selected language
        mSourceLangCode = getLangCode("English");
        mDestinationLangCode = getLangCode("Korean");

        mSourceEt.setTextIsSelectable(true);
        mTranslatedBtn.setOnClickListener(this);
        mSourceLangTv.setOnClickListener(this);
        mDestiantionLangTv.setOnClickListener(this);
        mExchangeLangIB.setOnClickListener(this);
        mPlaySpeechIv.setOnClickListener(this);
        Log.i(TAG, "switch state-->" + mAutoDetectSwitch.isChecked());
        // The flag starts from the switch state in the layout and later changes only through the
        // listener below.
        mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
        // detect language switch
        mAutoDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Auto-detect has three paths. If it was purchased, the flag simply follows
                    // the switch. If not, the first check ever is a free trial and is recorded at
                    // once. Any later check is refused and the purchase flow starts.
                    if (!mSharedPreference.getBoolean(SharedPref.getPurchaseDetectLangKey(), false)) {
                        if (!mSharedPreference.getBoolean(SharedPref.getDetectLangKey(), false)) {
                            mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
                            mSharedPreference.edit().putBoolean(SharedPref.getDetectLangKey(), true).apply();
                        } else {
                            Toast.makeText(TextToSpeechActivity.this, getString(R.string.already_used), Toast.LENGTH_SHORT).show();
                            mIsAutoDetectSwitch = false;
                            // setChecked(false) re-enters this listener with b false, which also
                            // clears the flag.
                            mAutoDetectSwitch.setChecked(false);
                            final DetectLangPurchase.DetectLangPurchaseCallback callback = new DetectLangPurchase.DetectLangPurchaseCallback() {
                                @Override
                                public void isPurchasedSuccessfully(boolean output) {
                                    Log.i(TAG, "output is :" + output);
                                    if (output) {
                                        // Runs only when the purchase flow reports success.
                                        mIsAutoDetectSwitch = true;
                                        // Re-checking here runs this listener again with b true.
                                        mAutoDetectSwitch.setChecked(true);
                                    }
                                }
                            };
                            DetectLangPurchase detectLangPurchase = new DetectLangPurchase(TextToSpeechActivity.this,
                                    callback);
                            detectLangPurchase.detectLangPurchase();
                        }
                    } else {
                        mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
                    }
                } else {
                    mIsAutoDetectSwitch = false;
                }


            }
        });
        // add text change listener to the source EditText
        mSourceEt.addTextChangedListener(this);

        // show the soft keyboard when the source field is clicked
        mSourceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSourceEt, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        mSourceEt.setText(getIntent().getStringExtra("text"));
        // The "text" extra is optional. When present, the caret is placed at its end.
        if (getIntent().getStringExtra("text") != null) {
            mSourceEt.setSelection(getIntent().getStringExtra("text").length());
        }
        // reload the ad once it is closed
        if (!getRemoveAdsStatus()) {
            mInterstiatl.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad as soon as the shown one is closed, so a later favourite
                    // can show it.
                    super.onAdClosed();
                    AdRequest adRequest = new AdRequest
                            .Builder()
                            .addTestDevice(getString(R.string.test_device_id))
                            .build();
                    mInterstiatl.loadAd(adRequest);
                }
            });

        }
    }

    /**
     * This method set the image button from layout file
     * to reference variable of this activity
     */
    private void setIBView() {
        mCutSourceIB = (ImageButton) findViewById(R.id.cut_fab);
        mCopySourceIB = (ImageButton) findViewById(R.id.copy_fab);
        mPasteSourceIB = (ImageButton) findViewById(R.id.paste_fab);
        mSelectAllSourceIB = (ImageButton) findViewById(R.id.select_all_fab);
        mShareSourceIB = (ImageButton) findViewById(R.id.share_fab);
        mShareDestinationIB = (ImageButton) findViewById(R.id.share_des_fab);
        mFavSourceIB = (ImageButton) findViewById(R.id.fav_fab);
        mFavDestinationIB = (ImageButton) findViewById(R.id.fav_des_fab);
        mSoundDestinationIB = (ImageButton) findViewById(R.id.sound_des_fab);

        mCutSourceIB.setOnClickListener(this);
        mCopySourceIB.setOnClickListener(this);
        mPasteSourceIB.setOnClickListener(this);
        mSelectAllSourceIB.setOnClickListener(this);
        mShareSourceIB.setOnClickListener(this);
        mShareDestinationIB.setOnClickListener(this);
        mFavSourceIB.setOnClickListener(this);
        mFavDestinationIB.setOnClickListener(this);
        mSoundDestinationIB.setOnClickListener(this);

        // Initially some button should be not clickable
        mCutSourceIB.setEnabled(false);
        // The source action buttons stay disabled until the field has text, and the destination
        // ones until a translation arrives.
        mSelectAllSourceIB.setEnabled(false);
        mCopySourceIB.setEnabled(false);
        mShareSourceIB.setEnabled(false);
        mFavSourceIB.setEnabled(false);
        mShareDestinationIB.setEnabled(false);
        mFavDestinationIB.setEnabled(false);
        mSoundDestinationIB.setEnabled(false);

    }

    // get ad status from shared pref
    private boolean getRemoveAdsStatus() {

        return mSharedPreference.getBoolean(SharedPref.getRemoveAddsKey(), false);
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.exchange_lang_btn:
                checkExchangeLanguages();
                break;
            case R.id.source_tv:
                languageSelection(this, "Source Language", "source", SOURCE_CODE, "tts_source");
                break;
            case R.id.destination_tv:
                languageSelection(this, "Destination Language", "destination", DESTINATION_CODE, "tts_destination");
                break;
            case R.id.cut_fab:
                // make sure it is not disabled
                if (mCutSourceIB.isEnabled()) {
                    cutCopyText(SOURCE_CODE, true);
                    mCutSourceIB.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.cut_70_op));
                    mCutSourceIB.setEnabled(false);
                } else {
                    Log.i(TAG, "disabled");
                }

                break;
            case R.id.copy_fab:
                cutCopyText(SOURCE_CODE, false);
                break;
            case R.id.paste_fab:
                pasteCopiedText();
                break;
            case R.id.select_all_fab:
                selectAllText(SOURCE_CODE);
                break;
            case R.id.share_fab:
                shareText(SOURCE_CODE);
                break;
            case R.id.share_des_fab:
                shareText(DESTINATION_CODE);
                break;
            case R.id.fav_fab:
                addToFavTranslation();
                break;
            case R.id.fav_des_fab:
                addToFavTranslation();
                break;
            case R.id.sound_des_fab:
                mPlaySpeechIv.setImageResource(R.drawable.pause);
                playTextToSpeech();
                break;
            case R.id.play_speak_iv:
                mPlaySpeechIv.setImageResource(R.drawable.pause);
                playTextToSpeech();
                break;
            case R.id.translate_btn:
                // make sure that user write some character in the source text
                if (mSourceEt.getText().toString().trim().length() != 0) {
                    // on click hide the keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden before the request so the result is not covered.
                    inputManager.hideSoftInputFromWindow(mSourceEt.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    int characterCount = mSourceEt.getText().length();
                    // Limits come from preferences, so they can differ from the defaults.
                    int characterCountAtOnce = mSharedPreference.getInt(SharedPref.getCharacterAtOnce(), 100);
                    int characterCountPerDay = mSharedPreference.getInt(SharedPref.getCharacterPerDay(), 200);
                    // make sure user do not cross per day limit
                    if (getUsedCharacterLimit() + characterCount <= characterCountPerDay) {
                        // if yes then make sure he does not exceed the At Once limit
                        if (characterCount <= characterCountAtOnce) {
                            translateTextViaNetwork();
                        } else {
                            // cross the At Once limit
                            Helper.showCharacterLimitDialog("At Once Limit", this);
                        }
                    } else {

                        // cross the per day limit
                        Helper.showCharacterLimitDialog("Per Day Limit", this);

                    }

                } else {
                    Toast.makeText(view.getContext(), getString(R.string.write_some_text), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    private void checkExchangeLanguages() {
        List<String> language = new ArrayList<>();
        language.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_speech)));
        // The swap goes ahead only when the current source name is in the speech language list.
        // Otherwise a dialog is shown and nothing changes.
        if (language.contains(mSourceLangTv.getText().toString())) {
            exchangeLanguages();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TextToSpeechActivity.this);
            builder.setTitle(R.string.attention);
            builder.setMessage(R.string.language_missing);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
                    .show();

        }

    }

    /**
     * By this method you can initate a source, destination and
     * others fields for getting data for display or other purpose
     */
    static void languageSelection(Activity activity, String tooolbar_des, String flag, int requestCode, String languageType) {

        Intent intent = new Intent(activity, DictionaryLangActivity.class);
        intent.putExtra("toolbar_des", tooolbar_des);
        intent.putExtra("flag", flag);
        intent.putExtra("language_type", languageType);
        intent.putExtra("feature", "Text");
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * this method interchange between source language to destinaton language
     * along with their code
     */
    private void exchangeLanguages() {
        // Names and codes are swapped together so each label keeps its matching code.
        String sourceLang = mSourceLangTv.getText().toString();
        mSourceLangTv.setText(mDestiantionLangTv.getText());
        mDestiantionLangTv.setText(sourceLang);
        String sourceLangCode = mSourceLangCode;
        mSourceLangCode = mDestinationLangCode;
        mDestinationLangCode = sourceLangCode;
    }

    // Add text that is displaing in DB
    private void addToFavTranslation() {
        insertDataIntoDB(true);
        Toast.makeText(this, "Added!", Toast.LENGTH_SHORT).show();

        // ads globals checkups
        if (!getRemoveAdsStatus()) {
            // Show interstitial and reload after 2 sec of delaying
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstiatl.isLoaded()) {
                        mInterstiatl.show();
                    } else {
                        AdRequest adRequest = new AdRequest
                                .Builder()
                                .addTestDevice(getString(R.string.test_device_id))
                                .build();
                        mInterstiatl.loadAd(adRequest);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Select all of the text from the source editText.
     */
    private void selectAllText(int requestCode) {
        // check the request code
        if (requestCode == SOURCE_CODE) {
            // make sure it is not empty
            if (mSourceEt.getText().toString().trim().length() != 0) {
                // give a focus to the edit text
                mSourceEt.clearFocus();
                // Dropping and taking focus again lets setSelectAllOnFocus select the text as well
                // as selectAll.
                mSourceEt.requestFocus();
                mSourceEt.setSelectAllOnFocus(true);
                mSourceEt.selectAll();
                // finally cut button should be now clickable source field is selected
                mCutSourceIB.setEnabled(true);
                mCutSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cut));
            } else {
                Toast.makeText(this, getString(R.string.write_some_text), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Pass on the activity result to the PackageplanPurchaseHelper
        if (PackageplanPurchase.getBp() != null) {
            if (!PackageplanPurchase.getBp().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


        switch (requestCode) {
            case SOURCE_CODE:
                // A RESULT_OK result is expected to carry the chosen name under "langName".
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, data.getStringExtra("langName"));
                    Log.i(TAG, data.getIntExtra("position", 1) + "");
                    // The code and label are updated together so the pair stays in step.
                    mSourceLangCode = getLangCode(data.getStringExtra("langName"));
                    mSourceLangTv.setText(data.getStringExtra("langName"));

                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(TAG, "Result is cancel");
                }

                break;
            case DESTINATION_CODE:
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, data.getStringExtra("langName"));
                    Log.i(TAG, data.getIntExtra("position", 1) + "");
                    mDestinationLangCode = getLangCode(data.getStringExtra("langName"));
                    mDestiantionLangTv.setText(data.getStringExtra("langName"));
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(TAG, "Result is cancel");
                }

                break;
        }
    }

    /**
     * Share text to any compatible application having mimetype "text/plain"
     *
     * @param requestCode to distinguish from source and destination
     */
    private void shareText(int requestCode) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The source code shares the editable text; any other code shares the translation.
        sendIntent.putExtra(Intent.EXTRA_TEXT, requestCode == SOURCE_CODE ?
                mSourceEt.getText().toString() : mDestinationTv.getText().toString());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Paste the copied text from the clip board
     */
    private void pasteCopiedText() {

        if (mClipBoardManager != null) {
            ClipData clipData = mClipBoardManager.getPrimaryClip();
            // Only the first clipboard item is pasted, replacing the current source text. An item
            // with no text, such as a bare URI, counts as nothing to paste.
            if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
                ClipData.Item pasteItem = clipData.getItemAt(0);
                mSourceEt.setText(pasteItem.getText().toString());
                mSourceEt.setSelection(pasteItem.getText().toString().length());
            } else {
                Toast.makeText(this, "Copy clip try has not any item", Toast.LENGTH_LONG).show();
                return;
            }

        }
        // now button is clickable it means some text is added to edittext
        mSelectAllSourceIB.setEnabled(true);
        mSelectAllSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_all));
        mCopySourceIB.setEnabled(true);
        mCopySourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.copy));
        mShareSourceIB.setEnabled(true);
        mShareSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share));
        Toast.makeText(this, R.string.text_is_pasted, Toast.LENGTH_SHORT).show();


    }

    /**
     * cut or copy text from source edittext and  save to Clipboard manager
     *
     * @param cutStatus  either cut or copy text selector
     * @param requestKey request key to differentiate between source and destination view
     */
    private void cutCopyText(int requestKey, boolean cutStatus) {

        // make sure the request is from source EditText
        if (requestKey == SOURCE_CODE) {
            // make sure if it is not empty then it added to clipboard
            if (mSourceEt.getText().toString().trim().length() != 0) {
                // depending upon the status of the cut variable it will copies or cut the text
                // if it is true then text will cut otherwise it will just copy
                ClipData clip = ClipData.newPlainText("text", mSourceEt.getText().toString());
                mClipBoardManager.setPrimaryClip(clip);
                if (cutStatus) {
                    Toast.makeText(this, R.string.text_is_cut, Toast.LENGTH_SHORT).show();
                    // Clearing the field fires onTextChanged, which disables the source buttons.
                    mSourceEt.setText("");
                } else {
                    Toast.makeText(this, R.string.text_is_copied, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, R.string.write_some_text, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * translate text using this method by sending required parameter through GET method
     */
    private void translateTextViaNetwork() {
        // make the loading bar to visible
        mProgressBar.setVisibility(View.VISIBLE);
        final ApiInterface restInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        // get source text
        String sourceText = mSourceEt.getText().toString();
        // sending parameter into the get method
        Call<TranslatedLanguage> call = restInterface.getTranslatedText(getString(R.string.api_key),
                sourceText, mSourceLangCode + '-' + mDestinationLangCode, "plain");


        call.enqueue(new Callback<TranslatedLanguage>() {

            @Override
            public void onResponse(@NonNull Call<TranslatedLanguage> call,
                                   @NonNull Response<TranslatedLanguage> response) {
                // if response is successful
                if (response.isSuccessful()) {
                    // save the total count of used characters
                    int totalCharacterCount = getUsedCharacterLimit()
                            + mSourceEt.getText().toString().length();
                    // if the text view is ideal to wrap the content then overflow will not work
                    // so every time roset its text length information
                    // thus it will move towards the overflow property
                    String text = mSourceEt.getText().toString();
                    // Clearing and resetting the same text fires onTextChanged twice. The counters
                    // redraw, and with auto-detect on, another detect request goes out.
                    mSourceEt.setText("");
                    mSourceEt.setText(text);
                    mSharedPreference
                            .edit()
                            .putInt(SharedPref.getUsedCharacterKey(), totalCharacterCount)
                            .apply();


                    // if there is no error then make its visible to gone
                    mProgressBar.setVisibility(View.GONE);
                    // getting translated text into this beautiful variable called translatedText
                    String translatedText = response.body().getTranslatedTextList().get(0);
                    // Set this translatedText to the destination text view
                    mDestinationTv.setText(translatedText);
                    Log.i(TAG, call.request().url().toString());
                    enableFabButton();
                    // insert data into DB
                    insertDataIntoDB(false);
                    // The rating dialog appears until its checkbox key is set. The click key
                    // defaults to true, so the dialog shows even if that key was never written.
                    if (!mSharedPreference.getBoolean(SharedPref.getRateCboxKey(), false)
                            && mSharedPreference.getBoolean(SharedPref.getRateUsClickKey(), true)) {
                        Helper.showRateUsDialog(TextToSpeechActivity.this);
                    }
                } else {
                    // something went wrong when contacting to server
                    // if there is no error then make its visible to gone
                    mProgressBar.setVisibility(View.GONE);
                    Log.i(TAG, response.code() + " : " + call.request().url().toString());
                    Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                Log.i(TAG, t.getMessage() + ": " + call.request().url().toString());
            }
        });


    }

    /**
     * insert source, destinatin text into phone database
     * can be called from two scenario first, after a successful translation
     * second, by the click of favourite imagebutton
     */
    private void insertDataIntoDB(boolean fav) {
        // get date and time
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        InsertDB insertDB = new InsertDB(mSourceEt.getText().toString(),
                mDestinationTv.getText().toString(), mSourceLangTv.getText().toString(),
                mDestiantionLangTv.getText().toString(), dateFormat.format(date), false, true,
                false, fav, null, localeLanguge, false);
        insertDB.execute();


    }

    /**
     * Enable the favourite and share buttons after a translation,
     * and the sound button only when the destination language supports speech.
     */
    private void enableFabButton() {

        mFavSourceIB.setEnabled(true);
        mFavSourceIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.favourite));
        mFavDestinationIB.setEnabled(true);
        mFavDestinationIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.favourite));
        mShareDestinationIB.setEnabled(true);
        mShareDestinationIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.share));

        // get locale code
        String language = getSpeechLanguageNameCode(); // this give locale
        // getSpeechLanguageNameCode returns "nulls" when the destination has no speech entry. An
        // entry of "null" means the language code alone is used. Any other entry is appended after
        // an underscore.
        if (!language.equals("nulls")) {
            Log.i(TAG, "language:" + getSpeechLanguageNameCode());
            if (language.equals("null")) {
                localeLanguge = mDestinationLangCode;
            } else {
                localeLanguge = mDestinationLangCode + "_" + getSpeechLanguageNameCode();
            }
            Locale selectedLocale = Locale.forLanguageTag(localeLanguge.replace('_', '-'));
            // The engine is switched to the destination locale before the sound button is enabled.
            mTextToSpeech.setLanguage(selectedLocale);
            mSoundDestinationIB.setEnabled(true);
            mPlaySpeechIv.setVisibility(View.VISIBLE);
            mSpeechProgressBar.setVisibility(View.VISIBLE);
            mSoundDestinationIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.volume_on));
            // Speaks the new translation as soon as it is shown.
            playTextToSpeech();
        } else { // language not supported for speech
            Log.i(TAG, "language else:" + getSpeechLanguageNameCode());
            // For destinations without speech, the sound button is disabled and the speech
            // controls are hidden.
            mSoundDestinationIB.setEnabled(false);
            mSoundDestinationIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.volume_off));
            mPlaySpeechIv.setVisibility(View.GONE);
            mSpeechProgressBar.setVisibility(View.GONE);
        }


    }

    /**
     * send source text to the server and return language code to the client
     * so that it can be placed in the source language text view field
     */
    private void detectLangViaNetwork(CharSequence sourceText) {
        final ApiInterface restInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        // sending parameter into the detect method
        Call<TranslatedLanguage> retrofitCall = restInterface.detectLangCode(getString(R.string.api_key),
                sourceText.toString());

        retrofitCall.enqueue(new Callback<TranslatedLanguage>() {
            @Override
            public void onResponse(Call<TranslatedLanguage> call, Response<TranslatedLanguage> response) {

                if (response.isSuccessful()) {
                    Log.i(TAG, response.code() + "");
                    // Set the language name from the code
                    TranslatedLanguage translatedLanguage = response.body();
                    Log.i(TAG, translatedLanguage.getLang());
                    Log.i(TAG, translatedLanguage.getCode() + "");
                    Log.i(TAG, "link:" + call.request().url());
                    // only a code listed in lang_code has a name; an empty or unknown code changes
                    // nothing
                    if (Arrays.asList(getResources().getStringArray(R.array.lang_code)).contains(translatedLanguage.getLang())) {
                        // The name shown is looked up from the returned code through the parallel
                        // arrays.
                        String languageName = getLanguageName(translatedLanguage.getLang());
                        mSourceLangTv.setText(languageName);
                        // The code returned by the server becomes the source code used in the next
                        // translate request.
                        mSourceLangCode = translatedLanguage.getLang();
                    }

                } else {
                    Log.i(TAG, response.code() + "");
                    Log.i(TAG, response.message());
                    Log.i(TAG, "link:" + call.request().url());
                }
            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                Log.i(TAG, "Error-->" + t.getMessage());
                Log.i(TAG, "error link:" + call.request().url());
                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * get language name for language code
     *
     * @param langCode supported language code
     * @return string format of language name
     */
    private String getLanguageName(String langCode) {
        List<String> languageCodeList = Arrays.asList(getResources().getStringArray(R.array.lang_code));
        // lang_code and languages are parallel arrays, so an index in one selects the same
        // language in the other. A code missing from lang_code gives index -1, which throws.
        return getResources().getStringArray(R.array.languages)[languageCodeList.indexOf(langCode)];
    }

    /**
     * return language code from language provided
     *
     * @param langName language name which is required to translate
     * @return return its language code
     */
    private String getLangCode(String langName) {

        String[] languageCode = getResources().getStringArray(R.array.lang_code);


        String[] languages = getResources().getStringArray(R.array.languages);
        List<String> languageList = new ArrayList<>();
        languageList.addAll(Arrays.asList(languages));
        Log.i(TAG, "index :" + languageCode[languageList.indexOf(langName)] + ":" + languageList.indexOf(langName));
        // The name is looked up in languages and its code taken from the same index of lang_code.
        // A name not in the list gives -1 and throws.
        return languageCode[languageList.indexOf(langName)];
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // counts of character in the text when user change text either delete or add
        int characterCount = mSourceEt.getText().length();
        int characterPerAtOnce = mSharedPreference.getInt(SharedPref.getCharacterAtOnce(), 100);
        int characterCountPerDay = mSharedPreference.getInt(SharedPref.getCharacterPerDay(), 200);
        // Shows this request's length against the at-once limit, then stored usage plus this text
        // against the daily limit.
        mAllowedCharTv.setText(characterCount + "/" + characterPerAtOnce);
        mTotalCharTv.setText(getUsedCharacterLimit() + characterCount + "/" + characterCountPerDay);
        // detect the language via the rest api
        if (mIsAutoDetectSwitch) {
            // With auto-detect on, every edit sends the whole current text to be detected.
            detectLangViaNetwork(charSequence);

        }
        // check all fab and views should be disable or enabled upon addition or deletion of the text from sourceet
        if (characterCount != 0) {
            mSelectAllSourceIB.setEnabled(true);
            mSelectAllSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_all));
            mCopySourceIB.setEnabled(true);
            mCopySourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.copy));
            mShareSourceIB.setEnabled(true);
            mShareSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share));
            mTranslatedBtn.setEnabled(true);
            // Editing the text disables the source favourite button until the next successful
            // translation enables it again.
            mFavSourceIB.setEnabled(false);
            mFavSourceIB.setImageDrawable(ContextCompat.getDrawable(TextToSpeechActivity.this, R.drawable.favourite_70_op));

        } else {
            // Text is delete then disabled the button
            mSelectAllSourceIB.setEnabled(false);
            mSelectAllSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_all_70_op));
            mCopySourceIB.setEnabled(false);
            mCopySourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.copy_70_op));
            mShareSourceIB.setEnabled(false);
            mShareSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.share_70_op));
            mTranslatedBtn.setEnabled(false);
            // Cut is disabled here and on the enable path it is left unchanged; only selectAllText
            // turns it on.
            mCutSourceIB.setEnabled(false);
            mCutSourceIB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cut_70_op));
        }


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onInit(int status) {

        // On failure the engine keeps its own default, and later speak calls still go through
        // mTextToSpeech.
        if (status == TextToSpeech.SUCCESS) {
            // Sets the language for the text to speech from US default
            mTextToSpeech.setLanguage(Locale.US);
        } else {
            Log.i(TAG, "initilize failed of text to speech");
        }
    }

    /**
     * Play the text to speech if only the destination text is not empty
     */
    private void playTextToSpeech() {
        // Speech is allowed only after enableFabButton has enabled the sound button, which happens
        // only for destinations with a speech entry.
        if (mSoundDestinationIB.isEnabled() && mDestinationTv.getText().toString().trim().length() > 0) {
            int speechLength = mDestinationTv.getText().toString().length();
            // The maximum is the character count of the text. onRangeStart sets progress to the
            // end offset of the word being spoken, so with 20 characters and an end of 10 the bar
            // is half full.
            mSpeechProgressBar.setMax(speechLength);
            Log.i(TAG, "max progress:" + mSpeechProgressBar.getMax());
            final String destinantionText = mDestinationTv.getText().toString();

            // The listener is replaced on every play, so only the latest one gets callbacks.
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) { // when the text is stared to speak
                    Log.i(TAG, "ON_START called-->" + utteranceId);

                }

                @Override
                public void onDone(String utteranceId) { // when the text finished speaking
                    // Resets the bar and icon when speech ends so the next play starts from zero.
                    // The engine calls back on its own thread, so the views change on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSpeechProgressBar.setProgress(0);
                            mPlaySpeechIv.setImageResource(R.drawable.play);
                        }
                    });
                    Log.i(TAG, "ON_Done called-->" + utteranceId);
                }

                @Override
                public void onError(String utteranceId) { // when error occur while performing text to speech
                    Log.i(TAG, "ON_Error called-->" + utteranceId);
                }

                @Override
                public void onRangeStart(String utteranceId, int start, int end, int frameLength) {
                    super.onRangeStart(utteranceId, start, end, frameLength);
                    Log.i(TAG, "Ut_ID" + utteranceId + ": start:" + start + ": end:" + end + ": frame:" + frameLength);
                    mSpeechProgressBar.setProgress(end);
                    Log.i(TAG, "progress_bar:" + mSpeechProgressBar.getProgress());
                }
            });
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            // QUEUE_FLUSH drops anything still being spoken. The utterance id must be set or the
            // progress listener gets no callbacks.
            mTextToSpeech.speak(destinantionText, TextToSpeech.QUEUE_FLUSH, mapParams);


        } else {
            Log.i(TAG, "sound button is diabled");
        }
    }

    /**
     * return the number of characters already used
     */
    public int getUsedCharacterLimit() {
        // The used count only grows in this class and defaults to 0 when nothing is stored.
        return mSharedPreference.getInt(SharedPref.getUsedCharacterKey(), 0);
    }

    /**
     * Get locale of the language so that text to speech can be performed with the country locale
     *
     * @return language with locale code
     */
    public String getSpeechLanguageNameCode() {
        String languageName = mDestiantionLangTv.getText().toString();
        String[] languageSpeech = getResources().getStringArray(R.array.languages_name_for_speech);
        String[] languageCode = getResources().getStringArray(R.array.languages_code_for_speech);
        for (int i = 0; i < languageSpeech.length; i++) {
            // matches() reads each speech language name as a regular expression that must match
            // the whole destination name.
            if (languageName.matches(languageSpeech[i])) {
                Log.i(TAG, "speechLang code:" + languageCode[i]);
                return languageCode[i];
            }
        }
        // This sentinel is compared by enableFabButton to hide the speech controls, so it must not
        // change on one side only.
        return "nulls";
    }

    @Override
    protected void onDestroy() {
        // stop ends any speech in progress before shutdown releases the engine.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }
        if (PackageplanPurchase.getBp() != null) {
            // Releases the purchase helper when this screen is destroyed.
            PackageplanPurchase.getBp().release();
        }
        super.onDestroy();
    }

}
