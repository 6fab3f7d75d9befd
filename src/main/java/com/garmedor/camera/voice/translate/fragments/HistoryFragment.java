/*
 * Shows the saved translation history as a list and lets the user open an entry in a dialog to
 * read, hear or share it, or delete it. On view creation it starts a text-to-speech engine, loads
 * the stored entries behind a leading reserved slot, and hands that list to an adapter that calls
 * back into onItemClick. The "show" action builds a dialog with ad slots, per-entry speech buttons
 * and share buttons. Any other action deletes the entry in the background and removes it from the
 * shared list on success. The list and the speech engine are shared by these paths, and the engine
 * is shut down when the view is destroyed.
 */
package com.garmedor.camera.voice.translate.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
 * Acts as both the adapter's click listener and the speech engine's init listener, so the adapter
 * and TextToSpeech both call back into this one instance.
 */
public class HistoryFragment extends Fragment implements RVDbClickListener, TextToSpeech.OnInitListener {
    private RecyclerView mHistoryRv;
    /**
     * Backing list shared with the adapter: the reserved slot sits at index 0 with stored entries
     * after it, and the delete callback removes from it by position.
     */
    private List<History> mHistoryList;
    private DbAdapter mAdapter;
    /**
     * Created anew in each onViewCreated and shut down in onDestroyView, so it is only usable
     * while the view exists.
     */
    private TextToSpeech mTextToSpeech;
    private TextView mDataNotFoundTv;

    public HistoryFragment() {
    }

    /**
     * Builds the fragment with an empty argument bundle; nothing is read back from it here.
     */
    public static HistoryFragment newInstance() {

        Bundle args = new Bundle();
        HistoryFragment historyFragment = new HistoryFragment();
        historyFragment.setArguments(args);
        return historyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment host adds the returned view to the
        // container itself.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.history_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextToSpeech = new TextToSpeech(getActivity(), this);
        mHistoryRv = view.findViewById(R.id.history_rv);
        mDataNotFoundTv = view.findViewById(R.id.data_not_found_tv);
        try {



            mHistoryList = new ArrayList<>();
            // The first slot is reserved (null) ahead of the stored entries
            mHistoryList.add(null);


            // Stored entries are inserted from index 1 so the reserved slot stays first; get()
            // waits for the fetch to finish, so the list is complete before the adapter is built
            // below.
            mHistoryList.addAll(1,new FetchDB(true, "as").execute().get());

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mAdapter = new DbAdapter(mHistoryList, getContext(), getContext().getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE), this);
        // The size counts the reserved slot, so more than one means at least one stored entry: a
        // fetch of 3 entries gives size 4 and hides the text, while an empty fetch gives size 1
        // and shows it.
        if (mHistoryList.size() > 1)
            mDataNotFoundTv.setVisibility(View.GONE);
        else
            mDataNotFoundTv.setVisibility(View.VISIBLE);

        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mHistoryRv.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(final History history, String methodName, final int pos) {
        // "show" opens the entry in a dialog; any other method name falls through to deleting it.
        switch (methodName) {
            case "show": {

                final Dialog dialog = new Dialog(getActivity(), R.style.TranslucentTheme);
                dialog.setContentView(R.layout.db_data_show);
                TextView sourceLangTv = dialog.findViewById(R.id.source_tv);
                TextView destLangTv = dialog.findViewById(R.id.destination_tv);
                final TextView sourceMsgTv = dialog.findViewById(R.id.source_language_et);
                final TextView desMsgTv = dialog.findViewById(R.id.destination_language_tv);
                ImageView shareSrcFab = dialog.findViewById(R.id.share_fab);
                ImageView shareDesFab = dialog.findViewById(R.id.share_des_fab);
                ImageView closeIv = dialog.findViewById(R.id.close_iv);
                final ImageView speechDesIv = dialog.findViewById(R.id.speech_des_fab);
                final ImageView speechSrcIv = dialog.findViewById(R.id.speech_src_fab);
                shareSrcFab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.share));
                shareDesFab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.share));

                //Ads Control
                CardView adCardView = dialog.findViewById(R.id.adview_card_item);
                final AdView mAdView = dialog.findViewById(R.id.adView);
                final LinearLayout mediumAdLayout = dialog.findViewById(R.id.medium_fb_ad);
                // The Facebook rectangle is created and added for every dialog, but it is only
                // loaded if the Google banner fails.
                final com.facebook.ads.AdView mFbMediumAd = new com.facebook.ads.AdView(getContext(), getContext().getString(R.string.fb_medium_id), AdSize.RECTANGLE_HEIGHT_250);
                mediumAdLayout.addView(mFbMediumAd);
                // When the remove-ads flag is stored as true the ad card is hidden; a missing flag
                // defaults to false, so ads load.
                if (getContext().getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getBoolean(SharedPref.getRemoveAddsKey(), false)) {
                    adCardView.setVisibility(View.GONE);
                    mAdView.setVisibility(View.INVISIBLE);

                } else {
                    adCardView.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    mAdView.loadAd(new AdRequest.Builder()
                            .addTestDevice(getString(R.string.test_device_id))
                            .build());
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mAdView.setVisibility(View.VISIBLE);
                            mFbMediumAd.setVisibility(View.INVISIBLE);
                        }

                        // If the Google banner fails, the Facebook rectangle loads in its place;
                        // if the banner loads, the rectangle is hidden instead.
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            mAdView.setVisibility(View.INVISIBLE);
                            mFbMediumAd.loadAd();
                            mFbMediumAd.setVisibility(View.VISIBLE);
                        }
                    });


                }


                // The four checks run in order and later ones override earlier ones, so each
                // speech button ends up visible exactly when its flag is set: with source true and
                // destination false, the first check hides both and the second shows the source
                // button again.
                if (!history.getHaveSourceSpeech() || !history.getHaveDestinationSpeech()) {
                    speechDesIv.setVisibility(View.INVISIBLE);
                    speechSrcIv.setVisibility(View.INVISIBLE);
                }
                if (history.getHaveSourceSpeech() && !history.getHaveDestinationSpeech()) {
                    speechSrcIv.setVisibility(View.VISIBLE);
                    speechDesIv.setVisibility(View.INVISIBLE);

                }
                if (!history.getHaveSourceSpeech() && history.getHaveDestinationSpeech()) {
                    speechSrcIv.setVisibility(View.INVISIBLE);
                    speechDesIv.setVisibility(View.VISIBLE);

                }

                if (history.getHaveSourceSpeech() && history.getHaveDestinationSpeech()) {
                    speechSrcIv.setVisibility(View.VISIBLE);
                    speechDesIv.setVisibility(View.VISIBLE);

                }


                // Hide the image, voice and favourite buttons in the dialog
                dialog.findViewById(R.id.image_disable_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.image_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.voice_disable_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.voice_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.fav_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.fav_des_fab).setVisibility(View.INVISIBLE);

                // Lets long source or translated text scroll inside its fixed-size text view.
                desMsgTv.setMovementMethod(new ScrollingMovementMethod());
                sourceMsgTv.setMovementMethod(new ScrollingMovementMethod());


                sourceLangTv.setText(history.getSourceLang());
                destLangTv.setText(history.getDestinationLang());
                sourceMsgTv.setText(history.getSourceMsg());
                desMsgTv.setText(history.getDestinationMsg());

                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // A transparent window background means only the dialog layout's own content is
                // drawn over the screen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                dialog.show();
                speechSrcIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored locales use underscores, such as en_US, while forLanguageTag
                        // expects hyphens, so en_US becomes en-US before the voice is set.
                        mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getSourceSpeakLocale().replace('_', '-')));
                        playTextToSpeech(sourceMsgTv.getText().toString(), speechSrcIv);
                    }
                });
                speechDesIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getDesSpeakLocale().replace('_', '-')));
                        playTextToSpeech(desMsgTv.getText().toString(), speechDesIv);
                    }
                });

                shareSrcFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 111 selects the source text view.
                        shareTranslation(111);
                    }

                    // 111 shares the source text, anything else the translation
                    private void shareTranslation(int textCode) {

                        // Sends plain text through the system chooser so the user picks the target
                        // app.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);

                        TextView tv = textCode == 111 ? sourceMsgTv : desMsgTv;
                        sendIntent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());

                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share"));
                    }

                });
                shareDesFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any code other than 111, here 112, selects the translated text view.
                        shareTranslation(112);
                    }

                    // 111 shares the source text, anything else the translation
                    private void shareTranslation(int textCode) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);

                        TextView tv = textCode == 111 ? sourceMsgTv : desMsgTv;
                        sendIntent.putExtra(Intent.EXTRA_TEXT, tv.getText().toString());

                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share"));
                    }

                });


                break;
            }


            default: {


                // Deletes the row with this entry's Id from the History table in the background;
                // the callback touches the list only when the delete reports success.
                new DeleteDB(false, "History", history.Id, new DeleteDB.AsyncResponse() {
                    @Override
                    public void processFinish(boolean result) {
                        if (result) {

                            // pos indexes both mHistoryList and the adapter, so the removal and
                            // the notification must use the same position to keep rows aligned
                            // with their data.
                            mHistoryList.remove(pos);
                            mAdapter.notifyItemRemoved(pos);

                        }
                    }
                }).execute();

                break;
            }


        }

    }

    @Override
    public void onLongItemClick(int position, int id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any speech and releases the engine; onViewCreated creates a fresh one if the view
        // is built again.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }

    }

    /**
     * Sets a progress listener whose callbacks do nothing, then speaks the text with a fixed
     * utterance id, which is what lets the engine report progress to that listener.
     */
    private void playTextToSpeech(String txt, ImageView iv) {
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                super.onRangeStart(utteranceId, start, end, frame);

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops anything still playing or queued, so a second tap restarts speech with
        // the new text rather than queuing it.
        mTextToSpeech.speak(txt, TextToSpeech.QUEUE_FLUSH, map);

    }

    /**
     * The init status is ignored; nothing waits on it before speak is called.
     */
    @Override
    public void onInit(int i) {

    }
}
