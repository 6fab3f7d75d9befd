/*
 * Gson target for one translation inside a dictionary definition. It maps gen, text and pos to
 * strings, and the nested syn, mean and ex arrays to TranslationSynonyms, TranslationMeaning and
 * TranslationExample lists. No defaults are set, so each string or list is null when its key is
 * absent, and callers iterating a list must null-check it first.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslationResults {

    @SerializedName("gen")
    private String general;

    @SerializedName("text")
    private String translationText;

    @SerializedName("pos")
    private String partOfSpeech;

    @SerializedName("syn")
    private List<TranslationSynonyms> translationSynonymsList;

    @SerializedName("mean")
    private List<TranslationMeaning> translationMeaningList;

    @SerializedName("ex")
    private List<TranslationExample> translationExampleList;

    public String getTranslationText() {
        return translationText;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getGeneral() {
        return general;
    }

    public List<TranslationSynonyms> getTranslationSynonymsList() {
        return translationSynonymsList;
    }

    public List<TranslationMeaning> getTranslationMeaningList() {
        return translationMeaningList;
    }

    public List<TranslationExample> getTranslationExampleList() {
        return translationExampleList;
    }
}
