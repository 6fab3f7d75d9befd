/*
 * Runs a translate-and-save flow that three screens share. onCreate binds the views and the
 * default language codes. onClick opens a language picker or asks getSourceText for input, and
 * onActivityResult routes picker choices and recognizer output. translate sends the text and the
 * current code pair to the translation API, shows the first result, calls the onTranslated hook
 * and saves the pair through InsertDB. Subclasses pass their layout and feature prefix to the
 * protected constructor and may override getSourceText and onTranslated; names and codes are
 * matched by index across parallel string arrays, so those arrays must stay aligned.
 */
package com.garmedor.camera.voice.translate.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.db_background_worker.InsertDB;
import com.garmedor.camera.voice.translate.model.TranslatedLanguage;
import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Speech to text translation: the mic asks the speech recognizer for the source language, and the
 * recognized text is translated to the destination language and saved to history.
 * SpeechToSpeechActivity and ImageTranslationActivity reuse this screen with their own layout,
 * language lists and source of text.
 */
public class SpeechToTextActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SpeechToTextActivity";
    /**
     * These are the request codes onActivityResult switches on; a subclass with its own codes must
     * choose other values.
     */
    private static final int SOURCE_CODE = 111;
    private static final int DESTINATION_CODE = 112;
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Set as the content view in onCreate; it must contain every view id looked up there.
     */
    private final int mLayoutId;
    /**
     * Prefix of the language types sent to DictionaryLangActivity: "stt", "sts" or "it".
     */
    private final String mFeature;
    protected TextView mSourceLangTv, mDestinationLangTv, mSourceTv, mDestinationTv;
    protected ProgressBar mProgressBar;
    /**
     * API codes that getLangCode finds from the language names shown in the labels.
     */
    protected String mSourceLangCode, mDestinationLangCode;
    /**
     * Speech locale of the destination, saved with each translation; null when it is not spoken.
     */
    protected String localeLanguge;

    public SpeechToTextActivity() {
        this(R.layout.activity_speech_to_text, "stt");
    }

    protected SpeechToTextActivity(int layoutId, String feature) {
        mLayoutId = layoutId;
        mFeature = feature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which would otherwise return
        // null.
        setContentView(mLayoutId);
        mSourceLangTv = (TextView) findViewById(R.id.source_tv);
        mDestinationLangTv = (TextView) findViewById(R.id.destination_tv);
        mSourceTv = (TextView) findViewById(R.id.source_language_tv);
        mDestinationTv = (TextView) findViewById(R.id.destination_language_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // default selected language, as in the layout labels
        mSourceLangCode = getLangCode("English");
        mDestinationLangCode = getLangCode("Korean");
        mSourceLangTv.setOnClickListener(this);
        mDestinationLangTv.setOnClickListener(this);
        // All three clicks go to onClick, which dispatches by view id.
        findViewById(R.id.input_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.source_tv:
                // The last argument joins the feature prefix and the side: "stt_source" on this
                // screen, "it_destination" on the image screen.
                TextToSpeechActivity.languageSelection(this, "Source Language", "source", SOURCE_CODE, mFeature + "_source");
                break;
            case R.id.destination_tv:
                TextToSpeechActivity.languageSelection(this, "Destination Language", "destination", DESTINATION_CODE, mFeature + "_destination");
                break;
            case R.id.input_btn:
                // Subclasses may override this; the image screen replaces the recognizer with its
                // gallery and camera dialog.
                getSourceText();
                break;
        }
    }

    /**
     * Asks for the text to translate; here the speech recognizer in the source language.
     */
    protected void getSourceText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognizer locale is looked up from the source label, not from mSourceLangCode.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getSpeechRecognitionLanguage());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // A device without a recognizer activity throws ActivityNotFoundException, which is
            // turned into a toast.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SOURCE_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen name in the langName extra. Both the code and
                    // the label are updated, because getSpeechRecognitionLanguage and the history
                    // row read the label.
                    mSourceLangCode = getLangCode(data.getStringExtra("langName"));
                    mSourceLangTv.setText(data.getStringExtra("langName"));
                }
                break;
            case DESTINATION_CODE:
                if (resultCode == RESULT_OK) {
                    mDestinationLangCode = getLangCode(data.getStringExtra("langName"));
                    mDestinationLangTv.setText(data.getStringExtra("langName"));
                }
                break;
            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognizer result is translated.
                    translate(result.get(0));
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.speech_cancelled, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the source text, translates it, shows the translation and saves both to history.
     */
    protected void translate(String sourceText) {
        mSourceTv.setText(sourceText);
        // The old translation is cleared first so no stale result shows while the request runs.
        mDestinationTv.setText("");
        mProgressBar.setVisibility(View.VISIBLE);
        ApiInterface restInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<TranslatedLanguage> call = restInterface.getTranslatedText(getString(R.string.api_key),
                sourceText, mSourceLangCode + '-' + mDestinationLangCode, "plain");
        call.enqueue(new Callback<TranslatedLanguage>() {
            @Override
            public void onResponse(@NonNull Call<TranslatedLanguage> call,
                                   @NonNull Response<TranslatedLanguage> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Only the first entry of the translated list is shown.
                    mDestinationTv.setText(response.body().getTranslatedTextList().get(0));
                    // onTranslated runs before insertDataIntoDB, so a subclass can set
                    // localeLanguge in time for it to be saved with this row.
                    onTranslated();
                    insertDataIntoDB();
                } else {
                    Log.i(TAG, response.code() + " : " + call.request().url().toString());
                    Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // A failure logs the throwable message and request URL, then shows the same toast
                // as an HTTP error.
                Log.i(TAG, t.getMessage() + ": " + call.request().url().toString());
                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called once a translation is shown, before it is saved.
     */
    protected void onTranslated() {
    }

    private void insertDataIntoDB() {
        // The row's timestamp is day/month/year with 24-hour time and seconds, in the default
        // locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The row takes its text from the views rather than the API response, so it records what
        // is on screen; the locale flag is true only when a subclass has set localeLanguge.
        InsertDB insertDB = new InsertDB(mSourceTv.getText().toString(),
                mDestinationTv.getText().toString(), mSourceLangTv.getText().toString(),
                mDestinationLangTv.getText().toString(), dateFormat.format(new Date()), false,
                localeLanguge != null, false, false, null, localeLanguge, false);
        // execute hands the insert to InsertDB, and nothing here waits for its result.
        insertDB.execute();
    }

    /**
     * Recognizer locale of the source language; the stt/sts source lists hold only such languages.
     */
    private String getSpeechRecognitionLanguage() {
        // Throws ArrayIndexOutOfBoundsException when the label is not in
        // languages_name_for_speech_recognition, because index is then -1.
        int index = Arrays.asList(getResources().getStringArray(R.array.languages_name_for_speech_recognition))
                .indexOf(mSourceLangTv.getText().toString());
        return getResources().getStringArray(R.array.languges_code_for_speech_recognition)[index];
    }

    private String getLangCode(String langName) {
        // Maps a display name to its API code by position, so both arrays must list their entries
        // in the same order.
        int index = Arrays.asList(getResources().getStringArray(R.array.languages)).indexOf(langName);
        return getResources().getStringArray(R.array.lang_code)[index];
    }
}
