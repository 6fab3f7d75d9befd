package com.garmedor.camera.voice.translate.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.fragments.LanguagesFragment;

/**
 * The text translation screen: it hosts LanguagesFragment, which reads the "text" extra of this
 * activity's intent.
 */
public class TextTranslationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_translation);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LanguagesFragment()).commit();
        }
    }
}
