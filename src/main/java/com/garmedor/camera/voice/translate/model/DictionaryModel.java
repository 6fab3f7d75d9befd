package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictionaryModel {

    /**
     * This is null, not an empty list, when the response has no "def" key.
     */
    @SerializedName("def")
    List<DefinationModel> definationModelList ;

    public List<DefinationModel> getDefinationModelList() {
        return definationModelList;
    }
}
