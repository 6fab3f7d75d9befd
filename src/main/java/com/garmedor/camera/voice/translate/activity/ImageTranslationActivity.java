package com.garmedor.camera.voice.translate.activity;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER: being written (issue 4).
public class ImageTranslationActivity extends AppCompatActivity {
}
