/*
 * Lists saved translation rows (history or favourites) from the database and lets the user replay,
 * share or delete them. onCreate fetches the rows once, blocking until FetchDB returns. It hands
 * that same list to DbAdapter, and the delete callbacks later change the list in place and then
 * notify the adapter. Tapping a row fills one reused Dialog with both texts and speech buttons
 * that drive the single shared TextToSpeech engine. A long press offers delete or share, and the
 * menu offers delete-all. Both deletes run through DeleteDB after a confirmation. Interstitial and
 * banner ads are created only while the remove-ads preference is false, and every ad call checks
 * that flag first.
 */
package com.garmedor.camera.voice.translate.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.DbAdapter;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.db_background_worker.DeleteDB;
import com.garmedor.camera.voice.translate.db_background_worker.FetchDB;
import com.garmedor.camera.voice.translate.listener.RVDbClickListener;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Receives tap and long-press callbacks from the adapter through RVDbClickListener, and engine
 * start-up through OnInitListener.
 */
public class ResultDataShowActivity extends AppCompatActivity implements RVDbClickListener,
        TextToSpeech.OnInitListener {

    private static final String TAG = ResultDataShowActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private RecyclerView mDbRv;
    private TextView mDataNotFoundTv;
    /**
     * The same instance is held by DbAdapter, so deletes must mutate this list rather than replace
     * it, or the adapter would keep showing stale rows.
     */
    private List<History> mHistoryList;
    private DbAdapter mAdapter;
    private SharedPreferences mSharedPref;
    private TextToSpeech mTextToSpeech;
    private AdView mSourceAdView, mDesAdView;
    /**
     * Built only when ads are enabled, and reused for both banner views in the item dialog.
     */
    private AdRequest mAdRequest;
    private InterstitialAd mInterstitialAd;
    /**
     * One Dialog is reused for every tap; onItemClick resets its content view each time, so the
     * views it looks up belong to the latest layout.
     */
    Dialog dialog;
    /**
     * Holds the delayed interstitial runnables; onDestroy clears its queue.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_data_show);
        // Must be set before any getRemoveAdsStatus call, since every ad branch reads this
        // preference file.
        mSharedPref = getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
        // The engine starts asynchronously and reports back to onInit, which does nothing, so
        // readiness is never checked before speaking.
        mTextToSpeech = new TextToSpeech(this, this);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The same "toolbar_des" extra is later matched against the literals "History" and
        // "Favourites" to pick the delete type.
        getSupportActionBar().setTitle(getIntent().getStringExtra("toolbar_des"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialog = new Dialog(this);
        mDbRv = findViewById(R.id.db_rv);
        mDataNotFoundTv = findViewById(R.id.data_not_found_tv);

        // mInterstitialAd and mAdRequest exist only inside this branch, which is why every later
        // ad call repeats the same check.
        if (!getRemoveAdsStatus()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build());
            mAdRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
        }

        try {
            // execute().get() blocks the UI thread until the background fetch returns; the "flag"
            // extra defaults to true when absent.
            mHistoryList = new FetchDB(getIntent().getBooleanExtra("flag", true), "as").execute().get();
        } catch (ExecutionException e) {
            // A failed fetch falls back to an empty list, so the adapter and the size check below
            // still get a list.
            mHistoryList = new ArrayList<>();
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mAdapter = new DbAdapter(mHistoryList, this, mSharedPref, this);
        // The empty-state label's visibility is decided here, from the initial fetch, and the
        // delete callbacks show it again when they empty the list.
        if (mHistoryList.size() > 0) {
            mDataNotFoundTv.setVisibility(View.GONE);
        } else {
            mDataNotFoundTv.setVisibility(View.VISIBLE);
        }
        // A vertical, non-reversed list, so rows appear in the order FetchDB returned them.
        mDbRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mDbRv.setAdapter(mAdapter);
    }

    private boolean getRemoveAdsStatus() {
        // A missing key reads as false, which means ads are shown.
        return mSharedPref.getBoolean(SharedPref.getRemoveAddsKey(), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_all:
                // Only the two known titles lead to a prompt; any other title does nothing, but
                // the item still counts as handled.
                switch (getIntent().getStringExtra("toolbar_des")) {
                    case "History":
                        // The type passed on is the string resource for the list, not the literal
                        // title used in the switch.
                        promptClearAllMsg(true, getString(R.string.history), 0);
                        break;
                    case "Favourites":
                        promptClearAllMsg(true, getString(R.string.favourites), 0);
                        break;
                }
                return true;
        }

        return false;
    }

    /**
     * deleteAll true asks DeleteDB to remove every row of the given type. id is passed through and is 0
     * for delete-all. On success the shared list is cleared in place.
     */
    private void promptClearAllMsg(final boolean deleteAll, final String type, final int id) {
        AlertDialog.Builder dailog = new AlertDialog.Builder(ResultDataShowActivity.this);
        dailog.setTitle(getString(R.string.are_you_sure));
        dailog.setMessage(R.string.clear_all_list);
        dailog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DeleteDB reports through processFinish; on failure the list and the empty label
                // are left exactly as they were.
                new DeleteDB(deleteAll, type, id, new DeleteDB.AsyncResponse() {
                    @Override
                    public void processFinish(boolean success) {
                        if (success) {
                            //success
                            mHistoryList.clear();
                            mAdapter.notifyDataSetChanged();
                            mDataNotFoundTv.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
            }
        });
        dailog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dailog.show();

        // Setting this listener replaces any earlier one, so from now on each closed interstitial
        // starts loading the next ad.
        if (!getRemoveAdsStatus()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build());
                }
            });
        }

    }


    @Override
    public void onItemClick(final History history, String action, int position) {
        Log.i(TAG, "single item click called " + history.Id);

        if (!getRemoveAdsStatus()) {
            // Three seconds after a tap, the interstitial is shown if it is ready; otherwise a
            // load starts so a later tap can show it. onDestroy removes pending runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build());
                    }
                }
            }, 3000);
        }

        // Re-inflating the layout on each tap replaces the previous views, so listeners from an
        // earlier row are dropped with them.
        dialog.setContentView(R.layout.popup_menu_fav_n_history);
        final TextView sourceLangTv, destinationLangTv, sourceMsgTv, desMsgTv;
        sourceLangTv = dialog.findViewById(R.id.source_lang_tv);
        destinationLangTv = dialog.findViewById(R.id.destination_language_tv);
        sourceMsgTv = dialog.findViewById(R.id.source_msg_tv);
        desMsgTv = dialog.findViewById(R.id.destination_msg_tv);
        final ImageView sourceIv, desIv;
        sourceIv = dialog.findViewById(R.id.play_speak_source_iv);
        desIv = dialog.findViewById(R.id.play_speak_destination_iv);
        final ProgressBar playSrcSpeakPb, playDesSpeakPb;
        playSrcSpeakPb = dialog.findViewById(R.id.progress_bar_source_speech);
        playDesSpeakPb = dialog.findViewById(R.id.progress_bar_destination_speech);
        // These fields are overwritten on every tap, so onPause, onPostResume and onDestroy act
        // only on the most recent dialog's banners.
        mSourceAdView = dialog.findViewById(R.id.source_adview);
        mDesAdView = dialog.findViewById(R.id.destination_adview);
        if (!getRemoveAdsStatus()) {
            mSourceAdView.setVisibility(View.VISIBLE);
            mDesAdView.setVisibility(View.VISIBLE);
            mSourceAdView.loadAd(mAdRequest);
            mDesAdView.loadAd(mAdRequest);
        } else {
            mSourceAdView.setVisibility(View.GONE);
            mDesAdView.setVisibility(View.GONE);
        }


        // Exactly one of the four blocks matches, and later blocks override earlier ones. For
        // example, source-only speech first hides everything here, then the next block shows only
        // the source button and bar.
        if (!history.getHaveSourceSpeech() || !history.getHaveDestinationSpeech()) {
            // if history lacks speech in at least one language, hide all first
            sourceIv.setVisibility(View.GONE);
            desIv.setVisibility(View.GONE);
            playSrcSpeakPb.setVisibility(View.GONE);
            playDesSpeakPb.setVisibility(View.GONE);
        }

        if (history.getHaveSourceSpeech() && !history.getHaveDestinationSpeech()) {
            // if history have speech in source language only
            sourceIv.setVisibility(View.VISIBLE);
            desIv.setVisibility(View.GONE);
            playSrcSpeakPb.setVisibility(View.VISIBLE);
            playDesSpeakPb.setVisibility(View.GONE);
        }

        if (!history.getHaveSourceSpeech() && history.getHaveDestinationSpeech()) {
            // if history have speech in destination language only
            sourceIv.setVisibility(View.GONE);
            desIv.setVisibility(View.VISIBLE);
            playSrcSpeakPb.setVisibility(View.GONE);
            playDesSpeakPb.setVisibility(View.VISIBLE);
        }

        if (history.getHaveSourceSpeech() && history.getHaveDestinationSpeech()) {
            // if history have speech in both language
            sourceIv.setVisibility(View.VISIBLE);
            desIv.setVisibility(View.VISIBLE);
            playSrcSpeakPb.setVisibility(View.VISIBLE);
            playDesSpeakPb.setVisibility(View.VISIBLE);
        }

        // Lets long messages scroll inside their fixed-size text views.
        desMsgTv.setMovementMethod(new ScrollingMovementMethod());
        sourceMsgTv.setMovementMethod(new ScrollingMovementMethod());
        sourceLangTv.setText(history.getSourceLang());
        destinationLangTv.setText(history.getDestinationLang());
        sourceMsgTv.setText(history.getSourceMsg());
        desMsgTv.setText(history.getDestinationMsg());
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        sourceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to pause on click; the onDone callback in playTextToSpeech
                // switches it back to play.
                sourceIv.setImageResource(R.drawable.pause);
                Log.i(TAG, "locale:-->" + history.getSourceSpeakLocale());
                // Stored locales use an underscore, but forLanguageTag expects BCP 47 hyphens; for
                // example "en_US" becomes "en-US" before setLanguage.
                mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getSourceSpeakLocale().replace('_', '-')));
                playTextToSpeech(sourceMsgTv.getText().toString(), playSrcSpeakPb, sourceIv);
            }
        });

        desIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desIv.setImageResource(R.drawable.pause);
                mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getDesSpeakLocale().replace('_', '-')));
                playTextToSpeech(desMsgTv.getText().toString(), playDesSpeakPb, desIv);
            }
        });
    }

    private void playTextToSpeech(String msg, final ProgressBar pb, final ImageView playIV) {
        // The bar's maximum is the character count, and onRangeStart moves progress to each spoken
        // range's end offset. For a 20-character message, a word ending at offset 10 shows the bar
        // half full.
        pb.setMax(msg.length());

        // One listener serves the shared engine, and each call replaces it, so callbacks only
        // update the bar and icon of the latest button pressed.
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                Log.i(TAG, "ON_START called-->" + utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                // The engine calls back on its own thread, so the views change on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setProgress(0);
                        playIV.setImageResource(R.drawable.play);
                    }
                });
                Log.i(TAG, "ON_Done called-->" + utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                Log.i(TAG, "ON_Error called-->" + utteranceId);
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                super.onRangeStart(utteranceId, start, end, frame);
                Log.i(TAG, "Ut_ID" + utteranceId + ": start:" + start + ": end:" + end + ": frame:" + frame);
                pb.setProgress(end);
                Log.i(TAG, "progress_bar:" + pb.getProgress());
            }
        });

        HashMap<String, String> myHashRender = new HashMap<String, String>();
        // An utterance id is required for UtteranceProgressListener callbacks to fire. QUEUE_FLUSH
        // drops anything still being spoken, so a new press cuts off the previous playback.
        myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        mTextToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, myHashRender);
    }

    @Override
    public void onInit(int status) {

    }

    @Override
    protected void onDestroy() {
        // Cancels a pending interstitial runnable so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing the reused dialog keeps its window from outliving the activity.
        dialog.dismiss();
        if (mTextToSpeech != null) {
            // stop() ends current speech, and shutdown() then releases the engine.
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }

        // The ad view fields are set only after the first row tap, so before then this block is
        // skipped.
        if (mSourceAdView != null || mDesAdView != null) {
            Log.i(TAG, "ad view is destroy");
            mSourceAdView.destroy();
            mDesAdView.destroy();
            finish();
        }

        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Resumes the banners in step with the activity's own resume.
        if (mSourceAdView != null || mDesAdView != null) {
            Log.i(TAG, "ad view is resume");
            mSourceAdView.resume();
            mDesAdView.resume();
        }
    }

    @Override
    public void onLongItemClick(final int id, final int position) {
        Log.i(TAG, "Long press item click:" + id);

        // Same title-to-type mapping as the delete-all menu; other titles give no prompt.
        switch (getIntent().getStringExtra("toolbar_des")) {
            case "History":
                promptMsgBeforeDelet(position, getString(R.string.history), id);
                break;
            case "Favourites":
                promptMsgBeforeDelet(position, getString(R.string.favourites), id);
                break;
        }
    }

    /**
     * The three buttons are Delete (positive), Share (negative) and Cancel (neutral). position and
     * id are fixed at long-press time.
     */
    private void promptMsgBeforeDelet(final int position, String type, final int id) {
        AlertDialog.Builder dailog = new AlertDialog.Builder(ResultDataShowActivity.this);
        dailog.setTitle(R.string.are_you_sure);
        dailog.setMessage(R.string.delete_this_single_item);
        dailog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteAll false requests a single-row delete of the given type. On success
                // the row is removed at the position captured when the long press happened.
                new DeleteDB(false, type, id, new DeleteDB.AsyncResponse() {
                    @Override
                    public void processFinish(boolean success) {
                        if (success) {
                            // success
                            mHistoryList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            // The empty label appears only once the last row has been removed.
                            if (mHistoryList.isEmpty()) {
                                mDataNotFoundTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).execute();
            }
        });
        dailog.setNegativeButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The share text quotes the source and translated messages of the pressed row,
                // plus a store link built from the base URL and this app's package name.
                String playStoreUrl = getString(R.string.base_play_store_url) + getPackageName();
                String shareText = "I have translated " + mHistoryList.get(position).getSourceMsg() +
                        " to " + mHistoryList.get(position).getDestinationMsg() + " from " +
                        "this Translator App " + playStoreUrl;
                Intent sharingIntent = new Intent();
                // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving
                // app each time.
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        dailog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dailog.show();
    }

    @Override
    protected void onPause() {
        // Pauses the latest dialog's banners before the activity pauses.
        if (mSourceAdView != null || mDesAdView != null) {
            Log.i(TAG, "ad view is pause");
            mSourceAdView.pause();
            mDesAdView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
