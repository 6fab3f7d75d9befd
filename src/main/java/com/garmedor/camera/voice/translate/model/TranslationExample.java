/*
 * Gson target for one usage example: the source "text" plus its "tr" translations as
 * TranslationResultsExample items. A missing "tr" key leaves the list null.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslationExample {

    @SerializedName("text")
    private String text;

    @SerializedName("tr")
    private List<TranslationResultsExample> translationResultsExampleList;

    public String getText() {
        return text;
    }

    public List<TranslationResultsExample> getTranslationResultsExampleList() {
        return translationResultsExampleList;
    }
}
