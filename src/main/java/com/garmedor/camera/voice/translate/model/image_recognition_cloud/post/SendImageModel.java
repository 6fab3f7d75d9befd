/*
 * Top-level body for the annotate POST, serialized as an object holding a "requests" array.
 * ApiInterface.sendToPost sends it, and each array element carries one image and its features.
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.post;

import com.google.gson.annotations.SerializedName;

public class SendImageModel {

    @SerializedName("requests")
    private Requests[] requests;

    public void setRequests(Requests[] requests) {
        this.requests = requests;
    }

    public SendImageModel(Requests[] requests) {
        this.requests = requests;
    }

    public Requests[] getRequests() {
        return requests;
    }
}
