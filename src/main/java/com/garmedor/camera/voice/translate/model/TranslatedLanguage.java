/*
 * Gson fills this from a translate or detect response: the JSON keys "code", "lang" and "text" map
 * to the fields by reflection, and "text" becomes the list of translated strings. There are no
 * setters, and a key missing from the JSON leaves code at 0 and the others null.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the translate and detect calls.
 */
public class TranslatedLanguage {

    @SerializedName("code")
    private int code;

    @SerializedName("lang")
    private String lang;

    @SerializedName("text")
    private List<String> translatedTextList;

    public int getCode() {
        return code;
    }

    public String getLang() {
        return lang;
    }

    public List<String> getTranslatedTextList() {
        return translatedTextList;
    }
}
