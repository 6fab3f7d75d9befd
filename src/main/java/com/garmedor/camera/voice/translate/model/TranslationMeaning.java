/*
 * Gson target wrapping a single "text" value, which is null when the key is missing.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

public class TranslationMeaning {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
