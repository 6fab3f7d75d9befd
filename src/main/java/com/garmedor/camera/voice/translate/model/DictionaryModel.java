package com.garmedor.camera.voice.translate.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DictionaryModel {

    /**
     * Stays an empty list, not null, when the response has no "def" key.
     */
    @SerializedName("def")
    List<DefinationModel> definationModelList = new ArrayList<>();

    public List<DefinationModel> getDefinationModelList() {
        return definationModelList;
    }
}
