/*
 * Gson maps the "responses" JSON array to an array of Responses; the getter returns that field
 * itself, or null when the key is absent.
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.get;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level image annotation response.
 */
public class ResponseImage {

    @SerializedName("responses")
    private Responses[] responses;

    public Responses[] getResponses() {
        return responses;
    }
}
