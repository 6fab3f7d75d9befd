/*
 * Runs one DAO delete off the main thread, then reports back on the main thread through
 * AsyncResponse. The constructor fixes the target: mType chooses between the history and
 * favourites DAO calls, and deleteAll chooses between a bulk call and a single-row call keyed by
 * id.
 */
package com.garmedor.camera.voice.translate.db_background_worker;

import android.os.AsyncTask;

import com.garmedor.camera.voice.translate.App;

/**
 * Deletes on a background thread: deleteAll true clears every matching row, false removes the row whose
 * id is mId.
 */
public class DeleteDB extends AsyncTask<Void, Void, Void> {

    private boolean deleteAll;
    private String mType;
    private int mId;
    /**
     * Must be non-null, because onPostExecute calls it without a check.
     */
    private AsyncResponse asyncResponse = null;

    public DeleteDB(boolean deleteAll, String mType, int id, AsyncResponse asyncResponse) {
        this.deleteAll = deleteAll;
        this.mType = mType;
        this.mId = id;
        this.asyncResponse = asyncResponse;

    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A null mType throws in the String switch; an unmatched type deletes nothing, yet the
        // callback still fires.
        switch (mType) {
            case "History":
                if (deleteAll)
                    App.getINSTANCE().getAppDatabase().historyDao().historyAllDelete(false);
                else
            App.getINSTANCE().getAppDatabase().historyDao().itemHistoryDelete(mId);
            break;
            case "Favourites":
                if (deleteAll)
                    App.getINSTANCE().getAppDatabase().historyDao().favAllDelete(true);
                else
            App.getINSTANCE().getAppDatabase().historyDao().itemFavDelete(mId);
            break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Always reports true, whichever branch ran, so callers cannot tell a matched delete from
        // a skipped one.
        asyncResponse.processFinish(true);
    }

    public interface AsyncResponse {
        void processFinish(boolean result);
    }
}
