/*
 * Holds two int identifiers and a title string. All three are set once in the constructor and
 * exposed only through getters, because the class has no setters.
 */
package com.garmedor.camera.voice.translate.model;

public class DefaultModel {

    private int mBackgoundImageId;
    private int mIconId;
    private String mIconTitle;

    public DefaultModel(int mBackgoundImageId, int mIconId, String mIconTitle) {
        this.mBackgoundImageId = mBackgoundImageId;
        this.mIconId = mIconId;
        this.mIconTitle = mIconTitle;
    }

    public int getmBackgoundImageId() {
        return mBackgoundImageId;
    }

    public int getmIconId() {
        return mIconId;
    }

    public String getmIconTitle() {
        return mIconTitle;
    }
}
