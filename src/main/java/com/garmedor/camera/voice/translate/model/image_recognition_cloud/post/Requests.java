/*
 * One entry of the annotate request: Gson writes the RequestImage under "image" and the Fetures
 * object under "features". Both are passed to the constructor and stay replaceable through
 * setters. SendImageModel wraps an array of these under "requests".
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.post;

import com.google.gson.annotations.SerializedName;

public class Requests {
    @SerializedName("image")
    private RequestImage requestImage;
    @SerializedName("features")
    private Fetures fetures;

    public Requests(RequestImage requestImage, Fetures fetures) {
        this.requestImage = requestImage;
        this.fetures = fetures;
    }

    public RequestImage getRequestImage() {
        return requestImage;
    }

    public void setRequestImage(RequestImage requestImage) {
        this.requestImage = requestImage;
    }

    public Fetures getFetures() {
        return fetures;
    }

    public void setFetures(Fetures fetures) {
        this.fetures = fetures;
    }
}
