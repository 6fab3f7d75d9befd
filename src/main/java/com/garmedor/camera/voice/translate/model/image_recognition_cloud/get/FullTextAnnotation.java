package com.garmedor.camera.voice.translate.model.image_recognition_cloud.get;

/**
 * Full text annotation of a response; no keys are mapped because nothing reads them.
 */
public class FullTextAnnotation {
}
