/*
 * Gson target for one text annotation, exposing its "description" and "locale" strings. Absent
 * keys read back as null.
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.get;

import com.google.gson.annotations.SerializedName;

public class TextAnnotationResponse {


    @SerializedName("description")
    private String description;

    @SerializedName("locale")
    private String locale;

    public String getDescription() {
        return description;
    }

    public String getLocale() {
        return locale;
    }
}
