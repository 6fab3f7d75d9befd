/*
 * Lists favourite translations and opens one in a dialog showing its text, languages, an ad slot
 * and speak buttons; any other click action removes it from favourites. View setup loads rows with
 * FetchDB (isHistory false, type "as") and waits on get(). A null placeholder sits at index 0, and
 * the empty-state text depends on whether anything follows it. One TextToSpeech engine, created in
 * onViewCreated, serves both speak buttons of every dialog, takes the row's stored locale on each
 * tap, and is shut down in onDestroyView.
 */
package com.garmedor.camera.voice.translate.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class FavouriteFragment extends Fragment implements RVDbClickListener, TextToSpeech.OnInitListener {


    private DbAdapter mAdapter;
    private RecyclerView mHistoryRv;
    private List<History> mHistoryList;
    private TextToSpeech mTextToSpeech;
    private TextView mDataNotFoundTv;
    public static FavouriteFragment newInstance() {

        Bundle bundle = new Bundle();
        FavouriteFragment fragment = new FavouriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.history_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHistoryRv = view.findViewById(R.id.history_rv);
        mDataNotFoundTv = view.findViewById(R.id.data_not_found_tv);
        // Created before the list loads, so it exists by the time any dialog's speak button can be
        // tapped; the fragment itself is the init listener.
        mTextToSpeech = new TextToSpeech(getActivity(), this);
        try {
            mHistoryList = new ArrayList<>();
            // Placeholder at index 0 keeps the same layout as the dictionary list: fetched rows
            // are inserted from index 1.
            mHistoryList.add(null);
            // Blocks until the query returns; on failure, only the trace is printed and the list
            // holds just the placeholder.
            mHistoryList.addAll(1, new FetchDB(false, "as").execute().get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mAdapter = new DbAdapter(mHistoryList, getActivity(), getContext().getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE), this);

        // Example: two favourites make size 3 and hide the empty-state text; none leaves size 1
        // and shows it.
        if (mHistoryList.size() > 1)
            mDataNotFoundTv.setVisibility(View.GONE);
        else
            mDataNotFoundTv.setVisibility(View.VISIBLE);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mHistoryRv.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(final History history, String type, final int position) {
        // type must be non-null, since equals is called on it; any value other than "show" falls
        // to the delete branch.
        if (type.equals("show")) {
                // A new Dialog is built on every "show" click, and each view below is looked up in
                // the dialog's own layout.
                final Dialog dialog = new Dialog(getActivity(), R.style.TranslucentTheme);
                dialog.setContentView(R.layout.db_data_show);
                TextView sourceTv = dialog.findViewById(R.id.source_tv);
                TextView destinationTv = dialog.findViewById(R.id.destination_tv);
                TextView sourceMsgTv = dialog.findViewById(R.id.source_language_et);
                TextView desMsgTv = dialog.findViewById(R.id.destination_language_tv);
                ImageView shareFab = dialog.findViewById(R.id.share_fab);
                ImageView shareDesFab = dialog.findViewById(R.id.share_des_fab);
                ImageView closeIv = dialog.findViewById(R.id.close_iv);
                ImageView speechDesIv = dialog.findViewById(R.id.speech_des_fab);
                ImageView speechSrcIv = dialog.findViewById(R.id.speech_src_fab);

                // INVISIBLE hides the image, voice and favourite controls but keeps their space,
                // so the rest of the dialog layout does not shift.
                dialog.findViewById(R.id.image_disable_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.image_fab).setVisibility(View.INVISIBLE);

                dialog.findViewById(R.id.voice_disable_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.voice_fab).setVisibility(View.INVISIBLE);

                dialog.findViewById(R.id.fav_fab).setVisibility(View.INVISIBLE);
                dialog.findViewById(R.id.fav_des_fab).setVisibility(View.INVISIBLE);

                CardView adviewCard = dialog.findViewById(R.id.adview_card_item);
                final AdView mAdView = dialog.findViewById(R.id.adView);
                LinearLayout mediumFbAdLayout = dialog.findViewById(R.id.medium_fb_ad);
                // The Facebook view is created and added for every dialog, but it is only loaded
                // when the AdMob request fails.
                final com.facebook.ads.AdView mFbMediumAd = new com.facebook.ads.AdView(getContext(), getContext().getString(R.string.fb_medium_id), AdSize.RECTANGLE_HEIGHT_250);
                mediumFbAdLayout.addView(mFbMediumAd);
                // The remove-ads flag defaults to false, so ads show unless that key has been
                // stored as true.
                boolean addRemove = getContext().getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getBoolean(SharedPref.getRemoveAddsKey(), false);
                if (!addRemove) {
                    adviewCard.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mAdView.setVisibility(View.VISIBLE);
                            mFbMediumAd.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            mAdView.setVisibility(View.INVISIBLE);
                            mFbMediumAd.loadAd();
                            mFbMediumAd.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // GONE removes the card's space entirely when ads are turned off.
                    adviewCard.setVisibility(View.GONE);
                    mAdView.setVisibility(View.INVISIBLE);
                }


                // These four checks cover every combination of the two speech flags, and the last
                // one that matches decides. Example: with source true and destination false, the
                // first check hides both buttons, then the second makes only the source button
                // visible.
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

                }if (history.getHaveSourceSpeech() && history.getHaveDestinationSpeech()) {
                    speechSrcIv.setVisibility(View.VISIBLE);
                    speechDesIv.setVisibility(View.VISIBLE);
                }

                // A scrolling movement method lets text longer than the view scroll inside it.
                desMsgTv.setMovementMethod(new ScrollingMovementMethod());
                sourceMsgTv.setMovementMethod(new ScrollingMovementMethod());

                sourceTv.setText(history.getSourceLang());
                destinationTv.setText(history.getDestinationLang());
                sourceMsgTv.setText(history.getSourceMsg());
                desMsgTv.setText(history.getDestinationMsg());
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Replaces the window background with a transparent one, so only the layout's own
                // drawing is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                speechSrcIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a stored en_US becomes the tag en-US. setLanguage is applied to
                        // the shared engine on every tap, so each tap sets the voice again.
                        mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getSourceSpeakLocale().replace('_', '-')));
                        // Speaks the text currently shown in the dialog rather than reading the
                        // entity again.
                        playTextToSpeech(sourceMsgTv.getText().toString(), speechSrcIv);
                    }
                });
                speechDesIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same conversion with the destination locale; the value must be non-null,
                        // since replace is called on it.
                        mTextToSpeech.setLanguage(Locale.forLanguageTag(history.getDesSpeakLocale().replace('_', '-')));
                        playTextToSpeech(desMsgTv.getText().toString(), speechDesIv);
                    }
                });
        } else {
                // Every other action removes the entry from favourites
                new DeleteDB(false, "Favourites", history.Id, new DeleteDB.AsyncResponse() {
                    @Override
                    public void processFinish(boolean result) {
                        // position indexes mHistoryList including the null slot at 0, so list
                        // removal and notifyItemRemoved use the same index.
                        if (result) {
                            mHistoryList.remove(position);
                            mAdapter.notifyItemRemoved(position);
                        }
                    }
                }).execute();
        }
    }
    @Override
    public void onLongItemClick(int position, int id) {

    }

    /**
     * QUEUE_FLUSH drops anything still being spoken, so tapping the other speak button cuts off
     * the current message. The progress listener is replaced on each call, and its callbacks do
     * nothing.
     */
    private void playTextToSpeech(String text, ImageView speechIv) {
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
        // Every request uses the same utterance id, so progress callbacks cannot tell one request
        // from another.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy with no engine created. stop ends speech before shutdown
        // releases the engine, and a rebuilt view creates a new one.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int i) {

    }

}
