/*
 * Saves one translation record. The constructor copies twelve values, and onPreExecute packs them
 * into a History on the main thread. doInBackground then hands that object to the DAO's insertAll
 * on a worker thread. Nothing reports back to the caller except a log line once the insert
 * finishes.
 */
package com.garmedor.camera.voice.translate.db_background_worker;

import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.camera.voice.translate.App;
import com.garmedor.camera.voice.translate.db.entities.History;

public class InsertDB extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "InsertDB";
    private String mSourceMsg;
    private String mDestinationMsg;
    private String mSourceLang;
    private String mDesLang;
    private String mTime;
    private boolean haveSourceSpeech;
    private boolean haveDestinationSpeech;
    private boolean isTextIvEnable;
    private boolean mFavEnable;
    /**
     * Null until onPreExecute runs; when started with execute(), AsyncTask runs onPreExecute
     * before doInBackground, so insertAll receives the built object.
     */
    private History mHistoryEt;


    private String mSourceSpeakLocale;


    private String mDesSpeakLocale;


    private boolean mDicEnable;

    public InsertDB(String mSourceMsg,
                    String mDestinationMsg, String mSourceLang,
                    String mDesLang,
                    String mTime, boolean haveSourceSpeech,
                    boolean haveDestinationSpeech, boolean isTextIvEnable,
                    boolean favEnable, String mSourceSpeakLocale,
                    String mDesSpeakLocale, boolean mDicEnable) {
        this.mSourceMsg = mSourceMsg;
        this.mDestinationMsg = mDestinationMsg;
        this.mSourceLang = mSourceLang;
        this.mDesLang = mDesLang;
        this.mTime = mTime;
        this.haveSourceSpeech = haveSourceSpeech;
        this.haveDestinationSpeech = haveDestinationSpeech;
        this.isTextIvEnable = isTextIvEnable;
        this.mFavEnable = favEnable;
        this.mSourceSpeakLocale = mSourceSpeakLocale;
        this.mDesSpeakLocale = mDesSpeakLocale;
        this.mDicEnable = mDicEnable;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Argument order must mirror the History constructor exactly, since strings and booleans
        // are matched only by position.
        mHistoryEt = new History(mSourceMsg, mDestinationMsg, mSourceLang, mDesLang, mTime, haveSourceSpeech, haveDestinationSpeech, isTextIvEnable, mFavEnable, mSourceSpeakLocale, mDesSpeakLocale, mDicEnable);

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns, so this line marks that the insert
        // call completed without throwing.
        Log.i(TAG, "Data is inserted");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The object's Id is still 0 here, so Room generates the primary key for the new row.
        App.getINSTANCE().getAppDatabase().historyDao().insertAll(mHistoryEt);
        return null;
    }
}
