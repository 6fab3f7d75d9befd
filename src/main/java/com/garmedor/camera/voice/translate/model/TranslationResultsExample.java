/*
 * Gson target holding one translated example string, read from the JSON "text" key.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

public class TranslationResultsExample {

    @SerializedName("text")
    private String translationExampleText;

    public String getTranslationExampleText() {
        return translationExampleText;
    }
}
