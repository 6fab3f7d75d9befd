/*
 * Gson target for one element of an image-annotation response, holding the "textAnnotations" array
 * and the "fullTextAnnotation" object. Either field is null when the response omits that key.
 */
package com.garmedor.camera.voice.translate.model.image_recognition_cloud.get;

import com.google.gson.annotations.SerializedName;

public class Responses {

    @SerializedName("textAnnotations")
    private TextAnnotationResponse[] textAnnotationResponse;

    @SerializedName("fullTextAnnotation")
    private FullTextAnnotation fullTextAnnotations;

    public TextAnnotationResponse[] getTextAnnotationResponse() {
        return textAnnotationResponse;
    }

    public FullTextAnnotation getFullTextAnnotations() {
        return fullTextAnnotations;
    }
}
