/*
 * Shows a searchable list of language names and passes the picked one back to the caller or on to
 * the dictionary screen. onCreate wires an empty list into the adapter and then fills that same
 * list from a string array chosen by the "language_type" extra. Notifying the adapter after the
 * fill updates the view. The toolbar search filters through the adapter on every change, and Back
 * collapses an open search before it leaves. A click starts DictionaryActivity when the adapter is
 * in dictionary mode; otherwise it returns RESULT_OK to the caller.
 */
package com.garmedor.camera.voice.translate.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.LanguagesAdapter;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Languages extends AppCompatActivity implements onItemClickListener {
    private static final String TAG = "Languages";
    private List<String> mLanguagesList;
    private LanguagesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        mRecyclerView = findViewById(R.id.languages_rv);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The title comes from the "toolbar_des" extra. The Up arrow enabled here is routed
        // through onSupportNavigateUp.
        getSupportActionBar().setTitle(getIntent().getStringExtra("toolbar_des"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLanguagesList = new ArrayList<>();
        mAdapter = new LanguagesAdapter(mLanguagesList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        setLanguagesList();
    }

    /**
     * Fills the list from the string array that matches "language_type". Any unknown type falls
     * back to the full languages array. A missing extra makes the switch throw a
     * NullPointerException, so callers must always set it.
     */
    private void setLanguagesList() {
        switch (getIntent().getStringExtra("language_type")) {
            case "image":
                mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_for_image_recognition)));
                break;
            case "speech":
                mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_speech)));
                // Only the speech list is sorted, in natural String order; the other arrays keep
                // their resource order.
                Collections.sort(mLanguagesList);
                break;
            case "voice_recognition":
                mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_speech_recognition)));
                break;
            case "dictionary":
                // This is the only place dictionary mode is turned on, and that mode later decides
                // what onItemClicked does.
                mAdapter.setmIsDectionary(true);
                mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_dictionary)));
                break;
            default:
                mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages)));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the search menu.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Get the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        // Get SearchView menuItem from the menu and then get the SearchView
        MenuItem search = menu.findItem(R.id.action_search);
        // searchView is assigned only here and onBackPressed reads it, so Back expects the options
        // menu to have been created.
        searchView = (SearchView) search.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removes the default width cap so the expanded search box can take the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));
        ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_clear_white_24dp));

        // listening to search query text change
        searchView.setOnQueryTextListener(new  SearchView.OnQueryTextListener () {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView free to run its default submit handling
                // after filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every change, including when the text is cleared.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Consuming the search item here stops the default handling; the action view expands
            // on its own.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends Up through the same path as Back, so an open search is collapsed first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // An expanded search is closed and the activity stays open; only a second Back leaves.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClicked(String item, int position) {
        Log.i(TAG,"position:"+ mLanguagesList.indexOf(item));
        Log.i(TAG+"flag",""+ mAdapter.ismIsDectionary());
        // In dictionary mode the choice opens DictionaryActivity and this screen stays on the back
        // stack. Otherwise the choice goes back to the caller. Both branches forward the launching
        // intent's "flag" extra unchanged.
        if (mAdapter.ismIsDectionary()) {
            Intent intent = new Intent(Languages.this, DictionaryActivity.class);
            intent.putExtra("langName", item);
            intent.putExtra("position", position);
            intent.putExtra("flag", getIntent().getStringExtra("flag"));
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("langName", item);
            intent.putExtra("position", position);
            intent.putExtra("flag", getIntent().getStringExtra("flag"));
            // RESULT_OK plus finish delivers langName, position and flag to an activity that
            // started this one for a result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
