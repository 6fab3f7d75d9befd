/*
 * Request piece that Gson serializes as an object with a single "content" key. The string is set
 * in the constructor and can be replaced later through the setter.
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.post;

import com.google.gson.annotations.SerializedName;

public class RequestImage {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public RequestImage(String content) {
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
