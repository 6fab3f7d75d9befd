/*
 * Runs a text translation screen: the user types, pastes or receives text, picks source and
 * destination languages in the Languages activity, and sends the text through Retrofit to a
 * translation service, showing the first returned translation. Each language is held twice, as a
 * code from the lang_code array resource for requests and as a label in a TextView for display;
 * the picker, the swap button and auto-detection all update both. One onClick routes every tap by
 * view id, and the TextWatcher dims or lights the source-side buttons as the field empties or
 * fills. Views are bound in onViewCreated, which must run before any handler.
 */
package com.garmedor.camera.voice.translate.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.activity.Languages;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.model.TranslatedLanguage;
import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.network.ApiInterface;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the click listener for every interactive view and as the text watcher for
 * the source field, so all UI events arrive through onClick and onTextChanged.
 */
public class LanguagesFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private static final String TAG = LanguagesFragment.class.getSimpleName();
    /**
     * Request codes for the Languages picker, reused by selectAllText, shareText and cutCopyText
     * to choose between the source field and the destination view.
     */
    private static final int SOURCE_CODE = 111;
    private static final int DESTINATION_CODE = 112;
    private Button mTranslatedBtn;
    private EditText mSourceEt;
    private TextView mDestinationTv;
    /**
     * Codes taken from lang_code, joined as "source-destination" in the translate request; changed
     * by the picker result, by exchangeLanguages and by a successful detection.
     */
    private String mSourceLangCode;
    private String mDestinationLangCode;
    private onItemClickListener onOnItemClickListener;
    private ClipboardManager mClipBoardManager;
    /**
     * Mirrors the switch, read on every text change; it is refreshed only when the switch is
     * clicked, not through a checked-change listener.
     */
    private boolean mIsAutoDetectSwitch;
    private FloatingActionButton mExchangeLangBtn;
    private ProgressBar mProgressBar;
    private TextView mSourceLangTv;
    private TextView mDestiantionLangTv;
    private Switch mAutoDetectSwitch;
    //fab buttons
    private FloatingActionButton mCutSourceFab;
    private FloatingActionButton mCopySourceFab;
    private FloatingActionButton mPastSourceFab;
    private FloatingActionButton mSelectAllSourceFab;
    private FloatingActionButton mShareSourceFab;
    private FloatingActionButton mFavSourceFab;
    private FloatingActionButton mCopyDestinationFab;
    private FloatingActionButton mSelectallDestinationFab;
    private FloatingActionButton mShareDestinationFab;
    private FloatingActionButton mFavDestinationFab;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public LanguagesFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_languages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSourceEt = view.findViewById(R.id.source_language_et);
        mDestinationTv = view.findViewById(R.id.destination_language_tv);
        mTranslatedBtn = view.findViewById(R.id.translate_btn);
        mExchangeLangBtn = view.findViewById(R.id.exchange_lang_btn);
        mSourceEt.setMovementMethod(new ScrollingMovementMethod());
        mProgressBar = view.findViewById(R.id.progress_bar);
        mSourceLangTv = view.findViewById(R.id.source_tv);
        mDestiantionLangTv = view.findViewById(R.id.destination_tv);
        mAutoDetectSwitch = view.findViewById(R.id.auto_detect_switch);
        setFabBtnViews(view);
        mClipBoardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The starting codes come from fixed positions 20 and 88 of lang_code; the labels are not
        // set here, so the layout's initial label text has to name those same entries.
        mSourceLangCode = getLangCode(20);
        mDestinationLangCode = getLangCode(88);
        mSourceEt.setTextIsSelectable(true);
        mTranslatedBtn.setOnClickListener(this);
        mSourceLangTv.setOnClickListener(this);
        mDestiantionLangTv.setOnClickListener(this);
        mExchangeLangBtn.setOnClickListener(this);
        Log.i(TAG, "switch state-->" + mAutoDetectSwitch.isChecked());
        // The initial switch state is captured once here; later toggles reach the field through
        // the auto_detect_switch case in onClick.
        mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
        mAutoDetectSwitch.setOnClickListener(this);
        // The watcher is added before the intent text is set below, so prefilled text already runs
        // onTextChanged, enabling buttons and, if the switch is on, starting detection.
        mSourceEt.addTextChangedListener(this);
        mSourceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field asks the input method to show the keyboard with an implicit
                // request.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSourceEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The hosting activity's "text" extra fills the field; a null extra leaves it empty, and
        // the cursor is moved to the end only when the extra exists.
        mSourceEt.setText(getActivity().getIntent().getStringExtra("text"));
        if (getActivity().getIntent().getStringExtra("text") != null)
            mSourceEt.setSelection(getActivity().getIntent().getStringExtra("text").length());
    }

    private void setFabBtnViews(View view) {
        mCutSourceFab = view.findViewById(R.id.cut_fab);
        mCopySourceFab = view.findViewById(R.id.copy_fab);
        mCopyDestinationFab = view.findViewById(R.id.copy_des_fab);
        mPastSourceFab = view.findViewById(R.id.paste_fab);
        mSelectAllSourceFab = view.findViewById(R.id.select_all_fab);
        mSelectallDestinationFab = view.findViewById(R.id.select_all_des_fab);
        mShareSourceFab = view.findViewById(R.id.share_fab);
        mShareDestinationFab = view.findViewById(R.id.share_des_fab);
        mFavSourceFab = view.findViewById(R.id.fav_fab);
        mFavDestinationFab = view.findViewById(R.id.fav_des_fab);
        mCutSourceFab.setOnClickListener(this);
        mCopySourceFab.setOnClickListener(this);
        mCopyDestinationFab.setOnClickListener(this);
        mPastSourceFab.setOnClickListener(this);
        mSelectAllSourceFab.setOnClickListener(this);
        mSelectallDestinationFab.setOnClickListener(this);
        mShareSourceFab.setOnClickListener(this);
        mShareDestinationFab.setOnClickListener(this);
        mFavSourceFab.setOnClickListener(this);
        mFavDestinationFab.setOnClickListener(this);
        // Every source and destination button except paste starts disabled; they are turned on
        // later by onTextChanged, selectAllText, pasteCopiedText and enableFabButton.
        mCutSourceFab.setEnabled(false);
        mSelectAllSourceFab.setEnabled(false);
        mCopySourceFab.setEnabled(false);
        mShareSourceFab.setEnabled(false);
        mFavSourceFab.setEnabled(false);
        mSelectallDestinationFab.setEnabled(false);
        mCopyDestinationFab.setEnabled(false);
        mShareDestinationFab.setEnabled(false);
        mFavDestinationFab.setEnabled(false);

    }

    /**
     * index points into the lang_code array resource. A value outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getLangCode(int index) {
        return getResources().getStringArray(R.array.lang_code)[index];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks which side to update. On RESULT_OK the "position" extra indexes
        // lang_code, defaulting to 20 or 88 like the starting codes, and "langName" becomes the
        // label; the log line uses 1 as its own default. Other result codes are ignored.
        switch (requestCode) {
            case SOURCE_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i(TAG, data.getStringExtra("langName"));
                        Log.i(TAG, data.getIntExtra("position", 1) + "");
                        mSourceLangCode = getLangCode(data.getIntExtra("position", 20));
                        mSourceLangTv.setText(data.getStringExtra("langName"));
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(TAG, "Result is cancel");
                        break;
                }
                break;
            case DESTINATION_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i(TAG, data.getStringExtra("langName"));
                        Log.i(TAG, data.getIntExtra("position", 1) + "");

                        mDestinationLangCode = getLangCode(data.getIntExtra("position", 88));
                        mDestiantionLangTv.setText(data.getStringExtra("langName"));
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(TAG, "Result is cancel");
                        break;
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change, including programmatic setText from paste, cut or the intent, starts a
        // separate detection request; replies can arrive in any order and whichever lands last
        // sets the source language.
        if (mIsAutoDetectSwitch)
            detectLangViaNetwork(s);
        // The disabled state is chosen when the change leaves the field empty, as when it is
        // cleared by setText("") after a cut. Any other change enables select all, copy, share
        // and translate.
        if (s.length() == 0) {
            mSelectAllSourceFab.setEnabled(false);
            mSelectAllSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_select_all_white_op_70_24dp));
            mCopySourceFab.setEnabled(false);
            mCopySourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_content_copy_white_op_70_24dp));
            mShareSourceFab.setEnabled(false);
            mShareSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_share_white_op_70_24dp));
            mTranslatedBtn.setEnabled(false);
        } else {
            mSelectAllSourceFab.setEnabled(true);
            mSelectAllSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_select_all_white_24dp));
            mCopySourceFab.setEnabled(true);
            mCopySourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_content_copy_white_24dp));
            mShareSourceFab.setEnabled(true);
            mShareSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_share_share_24dp));
            mTranslatedBtn.setEnabled(true);
            // Any non-empty edit also disables the source favourite button, so after a translation
            // the next edit dims it again; destination buttons keep whatever state they had.
            mFavSourceFab.setEnabled(false);
            mFavSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.ic_favorite_border_white_op_70_24dp));
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch by the id of the tapped view; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.source_tv:
                intent = new Intent(v.getContext(), Languages.class);
                intent.putExtra("toolbar_des", "Source Language");
                intent.putExtra("flag", "source");
                intent.putExtra("language_type", "text_source");
                startActivityForResult(intent, SOURCE_CODE);

                break;
            case R.id.destination_tv:
                intent = new Intent(v.getContext(), Languages.class);
                intent.putExtra("toolbar_des", "Destination Language");
                intent.putExtra("flag", "destination");
                intent.putExtra("language_type", "text_destination");
                startActivityForResult(intent, DESTINATION_CODE);

                break;
            case R.id.exchange_lang_btn:
                exchangeLanguages();
                break;
            case R.id.auto_detect_switch:
                // By the time the click arrives the switch has already toggled, so isChecked gives
                // the new state.
                mIsAutoDetectSwitch = mAutoDetectSwitch.isChecked();
                break;
            case R.id.translate_btn:
                // Whitespace-only text counts as empty and shows a toast instead of a request,
                // though the untrimmed text is what gets sent.
                if (mSourceEt.getText().toString().trim().length() != 0)
                    translateTextViaNetwork();
                else
                    Toast.makeText(v.getContext(), getString(R.string.write_some_text), Toast.LENGTH_SHORT).show();
                break;
            case R.id.cut_fab:
                // Cut is enabled only by a successful source select-all; after cutting it disables
                // itself and dims its icon, while clearing the field through setText("") lets
                // onTextChanged dim the other source buttons.
                if (mCutSourceFab.isEnabled()) {
                    cutCopyText(SOURCE_CODE, true);
                    mCutSourceFab.setImageDrawable(ContextCompat.getDrawable(v.getContext() ,
                            R.drawable.ic_content_cut_white_70_op_24dp));
                    mCutSourceFab.setEnabled(false);
                }
                break;
            case R.id.select_all_fab:
                selectAllText(SOURCE_CODE);
                break;
            case R.id.select_all_des_fab:
                selectAllText(DESTINATION_CODE);
                break;

            case R.id.share_fab:
                shareText(SOURCE_CODE);
                break;
            case R.id.share_des_fab:
                shareText(DESTINATION_CODE);
                break;
            case R.id.copy_des_fab:
                cutCopyText(DESTINATION_CODE, false);
                break;

            case R.id.copy_fab:
                cutCopyText(SOURCE_CODE, false);
                break;
            case R.id.paste_fab:
                pasteCopiedText();
                break;
            // Both favourite buttons lead to the same placeholder toast.
            case R.id.fav_fab:
                addToFavTranslation();
                break;
            case R.id.fav_des_fab:
                addToFavTranslation();
                break;
        }
    }

    /**
     * Labels and codes are swapped together so each label keeps matching its code; the texts in
     * the two fields stay as they are and no new translation is requested.
     */
    private void exchangeLanguages() {
        String source = mSourceLangTv.getText().toString();
        mSourceLangTv.setText(mDestiantionLangTv.getText());
        mDestiantionLangTv.setText(source);
        String temp = mSourceLangCode;
        mSourceLangCode = mDestinationLangCode;
        mDestinationLangCode = temp;

    }

    private void addToFavTranslation() {
        Toast.makeText(getContext(), "Comming Soon!", Toast.LENGTH_SHORT).show();
    }

    private void selectAllText(int code) {
        switch (code) {
            case SOURCE_CODE:
                // Focus is cleared and requested again before selectAll so the field has focus
                // when the selection is made; only this path enables the cut button.
                if (mSourceEt.getText().toString().trim().length() != 0) {
                    mSourceEt.clearFocus();
                    mSourceEt.requestFocus();
                    mSourceEt.setSelectAllOnFocus(true);
                    mSourceEt.selectAll();
                    mCutSourceFab.setEnabled(true);
                    mCutSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_content_cut_white_24dp));
                } else
                    Toast.makeText(getContext(), getString(R.string.write_some_text), Toast.LENGTH_SHORT).show();
                break;
            case DESTINATION_CODE:
                // For the destination view, only its focus and the select-all-on-focus flag are
                // set here; selectAll is not called.
                mDestinationTv.clearFocus();
                mDestinationTv.requestFocus();
                mDestinationTv.setSelectAllOnFocus(true);

                break;
        }

    }

    /**
     * The whole text of the chosen side goes into a plain-text ACTION_SEND shown through a
     * chooser; after a failed translation the destination text is the status code or error message
     * shown there.
     */
    private void shareText(int code) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, code == SOURCE_CODE ?
                mSourceEt.getText().toString() : mDestinationTv.getText().toString());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    private void pasteCopiedText() {
        // Only the first clip item is used, and an item whose getText is null leaves the field
        // unchanged.
        ClipData clipData = mClipBoardManager.getPrimaryClip();
        // nothing to paste when the clipboard is empty
        if (clipData == null || clipData.getItemCount() == 0)
            return;
        ClipData.Item item = clipData.getItemAt(0);
        if (item.getText() == null)
            return;
        // setText fires onTextChanged, which already enables select all, copy and share for
        // non-empty text; the lines below set the same state again and add the toast.
        mSourceEt.setText(item.getText().toString());
        mSourceEt.setSelection(item.getText().toString().length());
        mSelectAllSourceFab.setEnabled(true);
        mSelectAllSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_select_all_white_24dp));
        mCopySourceFab.setEnabled(true);
        mCopySourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_content_copy_white_24dp));
        mShareSourceFab.setEnabled(true);
        mShareSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_share_share_24dp));
        Toast.makeText(getContext(), R.string.text_is_pasted, Toast.LENGTH_SHORT).show();

    }

    /**
     * Copies the full, untrimmed text of the chosen side as plain text labelled "text";
     * whitespace-only text is refused with a toast. isCut also clears the copied side afterwards.
     */
    private void cutCopyText(int code, boolean isCut) {
        ClipData clipData;
        switch (code) {
            case SOURCE_CODE:
                if (mSourceEt.getText().toString().trim().length() != 0) {
                    clipData = ClipData.newPlainText("text", mSourceEt.getText().toString());
                    mClipBoardManager.setPrimaryClip(clipData);
                    if (isCut) {
                        Toast.makeText(getContext(), R.string.text_is_cut, Toast.LENGTH_SHORT).show();
                        // Clearing the field fires onTextChanged with an empty sequence, which
                        // disables the dependent source buttons and the translate button.
                        mSourceEt.setText("");
                    } else
                        Toast.makeText(getContext(), R.string.text_is_copied, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), R.string.write_some_text, Toast.LENGTH_SHORT).show();

                break;
            case DESTINATION_CODE:
                if (mDestinationTv.getText().toString().trim().length() != 0) {
                    clipData = ClipData.newPlainText("text", mDestinationTv.getText().toString());
                    mClipBoardManager.setPrimaryClip(clipData);
                    if (isCut) {
                        Toast.makeText(getContext(), R.string.text_is_cut, Toast.LENGTH_SHORT).show();
                        mDestinationTv.setText(null);
                    } else
                        Toast.makeText(getContext(), R.string.text_is_copied, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), R.string.write_some_text, Toast.LENGTH_SHORT).show();
                break;
        }


    }

    private void translateTextViaNetwork() {
        // The progress bar stays visible until one of the callbacks hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // A fresh service proxy is built from ApiClient's Retrofit instance for every request.
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        String src = mSourceEt.getText().toString();
        // Arguments are the API key string resource, the raw text, the direction and the format
        // "plain"; with source code "en" and destination code "fr" the direction is "en-fr".
        Call<TranslatedLanguage> call = apiInterface.getTranslatedText(getString(R.string.api_key)
                , src, mSourceLangCode + "-" + mDestinationLangCode, "plain");
        call.enqueue(new Callback<TranslatedLanguage>() {
            @Override
            public void onResponse(Call<TranslatedLanguage> call, Response<TranslatedLanguage> response) {
                // A reply that arrives after the user left has no screen to fill.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    mProgressBar.setVisibility(View.GONE);
                    TranslatedLanguage body = response.body();
                    // Only the first entry of the returned translation list is shown.
                    String translatedText = body.getTranslatedTextList().get(0);
                    mDestinationTv.setText(translatedText);
                    Log.i(TAG, call.request().url().toString());
                    // The destination-side buttons and both favourite buttons become usable only
                    // after a successful translation.
                    enableFabButton();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    Log.i(TAG, response.code()+" : "+call.request().url().toString());
                    // an unsuccessful response has no body, so show the status code
                    mDestinationTv.setText(String.valueOf(response.code()));
                }


            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                // Network or conversion failures put the exception message into the destination
                // view in place of a translation.
                mProgressBar.setVisibility(View.GONE);
                mDestinationTv.setText(t.getMessage());
                Log.i(TAG, t.getMessage() + ": " + call.request().url().toString());
            }
        });
    }

    private void enableFabButton() {
        mFavSourceFab.setEnabled(true);
        mFavSourceFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_favorite_border_white_24dp));
        mFavDestinationFab.setEnabled(true);
        mFavDestinationFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_favorite_border_white_24dp));
        mSelectallDestinationFab.setEnabled(true);
        mSelectallDestinationFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_select_all_white_24dp));
        mCopyDestinationFab.setEnabled(true);
        mCopyDestinationFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_content_copy_white_24dp));
        mShareDestinationFab.setEnabled(true);
        mShareDestinationFab.setImageDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_share_share_24dp));

    }

    private void detectLangViaNetwork(CharSequence s) {
        // Sends the whole current text of the field, not just the changed part, with the same API
        // key resource as translation.
        final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<TranslatedLanguage> detectLangCall = apiInterface.detectLangCode(getString(R.string.api_key), s.toString());
        detectLangCall.enqueue(new Callback<TranslatedLanguage>() {
            @Override
            public void onResponse(Call<TranslatedLanguage> call, Response<TranslatedLanguage> response) {
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    Log.i(TAG, response.code() + "");
                    TranslatedLanguage langBody = response.body();
                    Log.i(TAG, langBody.getLang());
                    Log.i(TAG, langBody.getCode() + "");
                    Log.i(TAG, "link:" + call.request().url());
                    // An empty detected code, or one not in lang_code, leaves the current source
                    // language in place. Otherwise the label comes from getLanguageName, and the
                    // code is stored as returned.
                    if (Arrays.asList(getResources().getStringArray(R.array.lang_code)).contains(langBody.getLang())) {
                        String languageName = getLanguageName(langBody.getLang());
                        mSourceLangTv.setText(languageName);
                        mSourceLangCode = langBody.getLang();
                    }
                } else {
                    // A failed or unsuccessful detection is only logged; the source language stays
                    // as it was.
                    Log.i(TAG, response.code() + "");
                    Log.i(TAG, response.message());
                    Log.i(TAG, "link:" + call.request().url());
                }
            }

            @Override
            public void onFailure(Call<TranslatedLanguage> call, Throwable t) {
                Log.i(TAG, "Error-->" + t.getMessage());
                Log.i(TAG, "error link:" + call.request().url());
            }
        });

    }

    /**
     * Finds the code's position in lang_code and returns the entry at the same position in the
     * languages array, so both arrays must list languages in the same order. The caller checks
     * membership first, so indexOf does not return -1 on that path.
     */
    private String getLanguageName(String langCode) {
        String[] langCodeArray = getResources().getStringArray(R.array.lang_code);
        int index = Arrays.asList(langCodeArray).indexOf(langCode);
        return getResources().getStringArray(R.array.languages)[index];
    }
}
