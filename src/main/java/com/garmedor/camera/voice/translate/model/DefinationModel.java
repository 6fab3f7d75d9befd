/*
 * Gson target for one entry of a dictionary response's "def" array, mapping the short JSON keys
 * text, pos, ts and tr onto fields. Each nested "tr" element becomes a TranslationResults. Any key
 * absent from the JSON leaves its field null, since no defaults are assigned here.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DefinationModel {
    @SerializedName("text")
    String text;
    @SerializedName("pos")
    String partOfSpeech;
    @SerializedName("ts")
    String translatedSpeech;
    @SerializedName("tr")
    List<TranslationResults> translationResultsList;

    public String getText() {
        return text;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getTranslatedSpeech() {
        return translatedSpeech;
    }

    public List<TranslationResults> getTranslationResultsList() {
        return translationResultsList;
    }
}
