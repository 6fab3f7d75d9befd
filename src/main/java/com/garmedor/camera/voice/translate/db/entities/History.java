/*
 * Holds one saved translation as a Room entity row: the source and translated text, the two
 * language labels, a time string, flags for whether each side can be spoken, further enable flags,
 * and the two speech locales. InsertDB builds one through the constructor and inserts it. FetchDB
 * returns lists of them, and the fragments display them and pass Id back to delete single rows.
 */
package com.garmedor.camera.voice.translate.db.entities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * With no tableName given, Room names the table after the class.
 */
@Entity
public class History {

    /**
     * The constructor leaves this at 0, which Room treats as unset and replaces with a generated
     * key on insert; rows read back carry that key.
     */
    @PrimaryKey(autoGenerate = true)
    public int Id;

    /**
     * These names are the stored SQLite column names, separate from the field names, so renaming
     * one changes the schema existing databases were built with.
     */
    @ColumnInfo(name = "source_msg")
    private String mSourceMsg;

    @ColumnInfo(name = "destination_msg")
    private String mDestinationMsg;

    @ColumnInfo(name = "source_lang")
    private String mSourceLang;

    @ColumnInfo(name = "destinaton_lang")
    private String mDestinationLang;

    @ColumnInfo(name = "time")
    private String mTime;

    /**
     * FavouriteFragment shows the source speak button only when this is true; the destination flag
     * below drives the other button the same way.
     */
    @ColumnInfo(name = "source_speak")
    private boolean mHaveSourceSpeech;

    @ColumnInfo(name = "destination_speak")
    private boolean mHaveDestinationSpeech;

    @ColumnInfo(name = "text_iv")
    private boolean mTextIvEnable;

    @ColumnInfo(name = "fav")
    private boolean mFavEnable;


    /**
     * Stored with underscores, for example en_US, which FavouriteFragment turns into the tag
     * en-US; it calls replace on the value, so it must be non-null when speech is requested.
     */
    @ColumnInfo(name = "src_locale")
    private String mSourceSpeakLocale;

    @ColumnInfo(name = "des_locale")
    private String mDesSpeakLocale;

    @ColumnInfo(name = "dic")
    private boolean mDicEnable;

    /**
     * Callers pass all twelve values by position, so swapping two arguments of the same type still
     * compiles but fills the wrong columns.
     */
    public History(String mSourceMsg, String mDestinationMsg, String mSourceLang, String mDestinationLang, String mTime, boolean mHaveSourceSpeech,
                   boolean mHaveDestinationSpeech, boolean mTextIvEnable, boolean favEnable, String mSourceSpeakLocale, String mDesSpeakLocale, boolean mDicEnable) {
        this.mSourceMsg = mSourceMsg;
        this.mDestinationMsg = mDestinationMsg;
        this.mSourceLang = mSourceLang;
        this.mDestinationLang = mDestinationLang;
        this.mTime = mTime;
        this.mHaveSourceSpeech = mHaveSourceSpeech;
        this.mHaveDestinationSpeech = mHaveDestinationSpeech;
        this.mTextIvEnable = mTextIvEnable;
        this.mFavEnable = favEnable;
        this.mSourceSpeakLocale = mSourceSpeakLocale;
        this.mDesSpeakLocale = mDesSpeakLocale;
        this.mDicEnable = mDicEnable;
    }

    public boolean getDicEnable() {
        return mDicEnable;
    }

    public void setmDicEnable(boolean mDicEnable) {
        this.mDicEnable = mDicEnable;
    }

    public String getSourceSpeakLocale() {
        return mSourceSpeakLocale;
    }

    public void setmSourceSpeakLocale(String mSourceSpeakLocale) {
        this.mSourceSpeakLocale = mSourceSpeakLocale;
    }

    public String getDesSpeakLocale() {
        return mDesSpeakLocale;
    }

    public void setmDesSpeakLocale(String mDesSpeakLocale) {
        this.mDesSpeakLocale = mDesSpeakLocale;
    }

    public boolean getFavEnable() {
        return mFavEnable;
    }

    public void setmFavEnable(boolean mFavEnable) {
        this.mFavEnable = mFavEnable;
    }

    /**
     * mTextIvEnable, mSourceLang and mDestinationLang have no setters, so the constructor is the
     * only place shown that assigns them.
     */
    public boolean getTextIvEnable() {
        return mTextIvEnable;
    }

    public String getSourceLang() {
        return mSourceLang;
    }

    public String getDestinationLang() {
        return mDestinationLang;
    }

    public String getSourceMsg() {
        return mSourceMsg;
    }

    public void setmSourceMsg(String mSourceMsg) {
        this.mSourceMsg = mSourceMsg;
    }

    public String getDestinationMsg() {
        return mDestinationMsg;
    }

    public void setmDestinationMsg(String mDestinationMsg) {
        this.mDestinationMsg = mDestinationMsg;
    }

    public String getTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public boolean getHaveSourceSpeech() {
        return mHaveSourceSpeech;
    }

    public void setmHaveSourceSpeech(boolean mHaveSourceSpeech) {
        this.mHaveSourceSpeech = mHaveSourceSpeech;
    }

    public boolean getHaveDestinationSpeech() {
        return mHaveDestinationSpeech;
    }

    public void setmHaveDestinationSpeech(boolean mHaveDestinationSpeech) {
        this.mHaveDestinationSpeech = mHaveDestinationSpeech;
    }
}
