/*
 * Shows saved dictionary entries in a list and deletes an entry when it is clicked. On view
 * creation it loads rows through FetchDB with type "DIC" and blocks the main thread on get() until
 * the query finishes. It puts a null placeholder at index 0 ahead of the rows and hands the list
 * to DbAdapter. The empty-state text is shown when only the placeholder is present. Clicks arrive
 * through RVDbClickListener, and each deletion updates the shared list and the adapter together,
 * so their positions stay aligned.
 */
package com.garmedor.camera.voice.translate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.DbAdapter;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.db_background_worker.DeleteDB;
import com.garmedor.camera.voice.translate.db_background_worker.FetchDB;
import com.garmedor.camera.voice.translate.listener.RVDbClickListener;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DictionaryFragment extends Fragment implements RVDbClickListener {
    private DbAdapter mAdapter;
    private RecyclerView mHistoryRv;
    private List<History> mHistoryList;
    private TextToSpeech mTextToSpeech;
    private TextView mDataNotFoundTv;
    public static DictionaryFragment newInstance() {

        Bundle bundle = new Bundle();
        DictionaryFragment fragment = new DictionaryFragment();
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
        try {
            mHistoryList = new ArrayList<>();
            // The null at index 0 is the adapter's first item, so real rows start at index 1. This
            // is why the empty check below compares the size with 1.
            mHistoryList.add(null);
            // get() waits for the background query. If it throws, the catch only prints the trace
            // and the list keeps just the placeholder.
            mHistoryList.addAll(1, new FetchDB(true, "DIC").execute().get());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mAdapter = new DbAdapter(mHistoryList, getActivity(), getContext().getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE), this);

        // Example: three entries give size 4 and hide the empty-state text; no entries give size 1
        // and show it.
        if (mHistoryList.size() > 1)
            mDataNotFoundTv.setVisibility(View.GONE);
        else
            mDataNotFoundTv.setVisibility(View.VISIBLE);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mHistoryRv.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(final History history, String type, final int position) {
        // Any click action on a dictionary entry removes it
        new DeleteDB(false, "History", history.Id, new DeleteDB.AsyncResponse() {
            @Override
            public void processFinish(boolean result) {
                // DeleteDB always reports true, so the row leaves the list after every delete
                // call.
                if (result) {
                    // position indexes mHistoryList including the null slot, so the first real
                    // entry is at 1. Removing from the list before notifyItemRemoved keeps the
                    // adapter's count in step with its data.
                    mHistoryList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }).execute();
    }

    @Override
    public void onLongItemClick(int position, int id) {

    }

}
