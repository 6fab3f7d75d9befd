/*
 * Immutable title and message pair for one package plan card; both are set only in the
 * constructor, and either may be null since nothing checks them.
 */
package com.garmedor.camera.voice.translate.model;

/**
 * Title and message of one package plan card.
 */
public class PackageModel {

    private String mTitle;
    private String mMessage;

    public PackageModel(String title, String message) {
        this.mTitle = title;
        this.mMessage = message;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmMessage() {
        return mMessage;
    }
}
