package com.garmedor.camera.voice.translate.model.image_recognition_cloud.post;

import com.google.gson.annotations.SerializedName;

/**
 * One feature to run on the image, serialized as "type" and "maxResults".
 */
public class Fetures {

    @SerializedName("type")
    private String type;

    @SerializedName("maxResults")
    private int maxResults;

    public Fetures(String type, int maxResults) {
        this.type = type;
        this.maxResults = maxResults;
    }
}
