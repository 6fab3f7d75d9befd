/*
 * Loads a list of History rows from the DAO on a background thread. The callers shown block on
 * execute().get() to receive the list directly.
 */
package com.garmedor.camera.voice.translate.db_background_worker;

import android.os.AsyncTask;

import com.garmedor.camera.voice.translate.App;
import com.garmedor.camera.voice.translate.db.entities.History;

import java.util.List;

/**
 * Type "as" returns history when isHistory is true and favourites when false; "DIC" returns dictionary
 * entries and ignores isHistory.
 */
public class FetchDB extends AsyncTask<Void, Void, List<History>> {

    private boolean isHistory;
    private String type;

    public FetchDB(boolean isHistory, String type) {
        this.isHistory = isHistory;
        this.type = type;
    }

    @Override
    protected List<History> doInBackground(Void... voids) {
        // A type other than the two cases leaves the switch and returns null. A null type throws
        // before any query runs.
        switch (type) {
            case "as":
                if (isHistory)
                    return App.getINSTANCE().getAppDatabase().historyDao().getAllHistory(false, false);
                else
                    return App.getINSTANCE().getAppDatabase().historyDao().getAllFavHistory(true);
            case "DIC":
                return App.getINSTANCE().getAppDatabase().historyDao().getAllFavDic(true);


        }return null;
    }
}
