/*
 * Gson target for one synonym entry, mapping the asp, gen, pos and text keys to strings, each left
 * null when absent. Entries are reached through the syn list in TranslationResults.
 */
package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

public class TranslationSynonyms {

    @SerializedName("asp")
    private String aspText;

    @SerializedName("gen")
    private String generalText;

    @SerializedName("pos")
    private String partOfSpeech;

    @SerializedName("text")
    private String synonymsText;

    public String getAspText() {
        return aspText;
    }

    public String getSynonymsText() {
        return synonymsText;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getGeneralText() {
        return generalText;
    }
}
