package com.garmedor.camera.voice.translate.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.garmedor.camera.voice.translate.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Speech to speech translation: the speech to text screen that also speaks each translation in
 * the destination language.
 */
public class SpeechToSpeechActivity extends SpeechToTextActivity {

    private TextToSpeech mTextToSpeech;

    public SpeechToSpeechActivity() {
        super(R.layout.activity_speech_to_text, "sts");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextToSpeech = new TextToSpeech(this, null);
    }

    /**
     * Speaks the translation in the destination's speech locale: its code alone when the country
     * entry is "null", else code + "_" + country.
     */
    @Override
    protected void onTranslated() {
        int index = Arrays.asList(getResources().getStringArray(R.array.languages_name_for_speech))
                .indexOf(mDestinationLangTv.getText().toString());
        if (index == -1) {
            localeLanguge = null;
            return;
        }
        String country = getResources().getStringArray(R.array.languages_code_for_speech)[index];
        localeLanguge = country.equals("null") ? mDestinationLangCode : mDestinationLangCode + "_" + country;
        mTextToSpeech.setLanguage(Locale.forLanguageTag(localeLanguge.replace('_', '-')));
        mTextToSpeech.speak(mDestinationTv.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        mTextToSpeech.stop();
        mTextToSpeech.shutdown();
        super.onDestroy();
    }
}
