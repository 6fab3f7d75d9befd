/*
 * Shows a searchable, sectioned list of languages for one of several features selected by the
 * "language_type" extra, with that feature's two most recent picks in a section above the full
 * list. Each feature keeps its own pair of recent slots and a boolean flag in shared preferences
 * that alternates which slot the next pick overwrites. onCreate seeds the flags once, fills both
 * lists, and loads an interstitial unless ads are removed. A click rewrites one slot, redraws the
 * recent section, and then either returns the language to the caller or, in dictionary mode, opens
 * DictionaryActivity, possibly after the ad. Dictionary pairs can also be bought one at a time or
 * all at once through two BillingProcessor instances; purchases are stored as a JSON list in
 * preferences, and activity results are forwarded to both processors.
 */
package com.garmedor.camera.voice.translate.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.listener.AdapterNotifyFilterResult;
import com.garmedor.camera.voice.translate.listener.DictionaryPairPurchaseListener;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.section.AllLanguageSection;
import com.garmedor.camera.voice.translate.section.RecentlyUsedLanguageSection;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the click, filter-refresh and purchase callbacks that the two sections receive this
 * activity as.
 */
public class DictionaryLangActivity extends AppCompatActivity implements onItemClickListener,
        AdapterNotifyFilterResult,DictionaryPairPurchaseListener{
    private static final String TAG = DictionaryLangActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private SectionedRecyclerViewAdapter mAdapter;
    /**
     * The same list instance is handed to AllLanguageSection, so adding to it and notifying the
     * adapter is how the full section gets its rows.
     */
    private List<String> mLanguagesList;
    /**
     * Backs RecentlyUsedLanguageSection; after setLanguagesList it holds exactly two entries,
     * newest first, and either entry is null until a pick has been stored in that slot.
     */
    private List<String> mMostUsedList;
    /**
     * Comes from the "feature" extra and is only passed through to both sections.
     */
    private String mFeatureType;
    private SearchView searchView;
    /**
     * Kept as a field because it carries the dictionary-mode switch that moveNext reads and the
     * filter that the search box drives.
     */
    private AllLanguageSection allLanguageSection;
    /**
     * Replaced with a new processor on each purchaseDicPair call; mUnlockBp serves the unlock-all
     * flow, so both can be alive at once.
     */
    private BillingProcessor bp;
    private static final String UNCLOCK_PRODUCT_ID = "dictionary_language_pair";
    /**
     * License key given to both billing processors.
     */
    private static final String mBase64EncodedKey = "YOUR_BASE64_ENCODED_LICENSE_KEY";
    private BillingProcessor mUnlockBp;
    /**
     * Created only when the remove-ads preference is false, which is the same check moveNext makes
     * before touching it.
     */
    private InterstitialAd mIntrestialAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_lang);

        // Has to be assigned before defaultSPValueInsert and setLanguagesList, because both read
        // preferences through this field.
        sharedPreferences = getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
        mRecyclerView = (RecyclerView) findViewById(R.id.languages_rv);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("toolbar_des"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLanguagesList = new ArrayList<>();
        mMostUsedList = new ArrayList<>();
        mFeatureType = getIntent().getStringExtra("feature");

        mAdapter = new SectionedRecyclerViewAdapter();
        allLanguageSection = new AllLanguageSection(mLanguagesList,this,mFeatureType);
        // Added first, so the recent picks are drawn above the full language list.
        mAdapter.addSection(new RecentlyUsedLanguageSection(mMostUsedList,this,mFeatureType));
        mAdapter.addSection(allLanguageSection);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);



        // Seeding comes before filling, because setMostUsedList reads each feature's flag to
        // decide the order of the two recent slots.
        defaultSPValueInsert();
        setLanguagesList();

        if(!sharedPreferences.getBoolean(SharedPref.getRemoveAddsKey(),false)){
            mIntrestialAd = new InterstitialAd(this);
            mIntrestialAd.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading starts here so the ad has time to be ready by the time a dictionary language
            // is clicked.
            mIntrestialAd.loadAd(adRequest);
        }

    }


    /**
     * Package-private and declared mid-class, but it is assigned at the top of onCreate before any
     * method reads it.
     */
    SharedPreferences sharedPreferences;
    /**
     * For each feature, a separate string marker records that its flag has already been seeded.
     * The flag is set to true only while that marker is absent, so on later launches the
     * alternating value left by addItemIntoMostUsedList is not reset. With the flag seeded true,
     * the first click for a feature writes the first slot.
     */
    private void defaultSPValueInsert() {
        if(sharedPreferences.getString(SharedPref.getDicFlagKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getDicItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getDicFlagKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getSourceFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getSourceTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getSourceFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getDesFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getDesTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getDesFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getTtsSourceFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getTtsSourceTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getTtsSourceFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getTtsDesFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getTtsDesTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getTtsDesFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getSttSourceFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getSttSourceTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getSttSourceFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getSttDesFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getSttDesTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getSttDesFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getStsSourceFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getStsSourceTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getStsSourceFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getStsDesFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getStsDesTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getStsDesFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getItSourceFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getItSourceTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getItSourceFlagTextKey(),"inserted").apply();
        }
        if(sharedPreferences.getString(SharedPref.getItDesFlagTextKey(),null) == null){
            sharedPreferences.edit().putBoolean(SharedPref.getItDesTextItemKey(),true).apply();
            sharedPreferences.edit().putString(SharedPref.getItDesFlagTextKey(),"inserted").apply();
        }
    }

    /**
     * Builds the two recent entries from the two stored slots, putting the slot written last at
     * index 0. A false flag means the first slot was written last, so the order is first, second;
     * a true flag means the reverse. On a fresh install the flag is true and both slots are empty,
     * so the list becomes two nulls. Entries are inserted, not set, so this must run only once per
     * list.
     */
    private void setMostUsedList(String firstIndexKey, String secondIndexKey, String flagKey) {
        Log.i(TAG,"default value is:"+sharedPreferences.getBoolean(flagKey,false));

        if(!sharedPreferences.getBoolean(flagKey,false)){
            mMostUsedList.add(0,sharedPreferences.getString(firstIndexKey,null));
            mMostUsedList.add(1,sharedPreferences.getString(secondIndexKey,null));
            Log.i(TAG,"item 1 first:"+sharedPreferences.getString(firstIndexKey,null));
            Log.i(TAG,"item 2 first:"+sharedPreferences.getString(secondIndexKey,null));
            mAdapter.notifyDataSetChanged();
        }else {
            Log.i(TAG,"item 1 second:"+sharedPreferences.getString(secondIndexKey,null));
            Log.i(TAG,"item 2 second:"+sharedPreferences.getString(firstIndexKey,null));
            mMostUsedList.add(0,sharedPreferences.getString(secondIndexKey,null));
            mMostUsedList.add(1,sharedPreferences.getString(firstIndexKey,null));
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The "language_type" extra picks the language array and the three preference keys for the
     * feature; switching on a null String throws NullPointerException, and an unmatched value
     * leaves both lists empty, which updateList later depends on not happening.
     */
    private void setLanguagesList() {

        switch (getIntent().getStringExtra("language_type")) {
            case "dictionary":
                // Dictionary mode makes moveNext open DictionaryActivity instead of returning a
                // result.
                allLanguageSection.setmIsDectionary(true);
                Log.i(TAG,"dictionary is here");
                // Features use different string arrays, so the same language name can sit at
                // different indexes depending on the feature.
                fillLanguagesList(R.array.languages_name_for_dictionary,SharedPref.getFirstIndexDicKey(),SharedPref.getSecondIndexDicKey(),SharedPref.getDicItemKey());
                break;
            case "text_source":
                fillLanguagesList(R.array.languages,SharedPref.getFirstIndexSourceTextKey(),SharedPref.getSecondIndexSourceTextKey(),SharedPref.getSourceTextItemKey());
                break;
            case "text_destination":
                fillLanguagesList(R.array.languages,SharedPref.getFirstIndexDesTextKey(),SharedPref.getSecondIndexDesTextKey(),SharedPref.getDesTextItemKey());
                break;
            case "tts_source":
                fillLanguagesList(R.array.languages,SharedPref.getTtsFirstIndexSourceKey(),SharedPref.getTtsSecondIndexSourceKey(),SharedPref.getTtsSourceTextItemKey());
                break;
            case "tts_destination":
                fillLanguagesList(R.array.languages_name_for_speech,SharedPref.getTtsFirstIndexDesKey(),SharedPref.getTtsSecondIndexDesKey(),SharedPref.getTtsDesTextItemKey());
                break;
            case "stt_source":
                fillLanguagesList(R.array.languages_name_for_speech_recognition,SharedPref.getSttFirstIndexSourceKey(),SharedPref.getSttSecondIndexSourceKey(),SharedPref.getSttSourceTextItemKey());
                break;
            case "stt_destination":
                fillLanguagesList(R.array.languages,SharedPref.getSttFirstIndexDesKey(),SharedPref.getSttSecondIndexDesKey(),SharedPref.getSttDesTextItemKey());
                break;
            case "sts_source":
                fillLanguagesList(R.array.languages_name_for_speech_recognition,SharedPref.getStsFirstIndexSourceKey(),SharedPref.getStsSecondIndexSourceKey(),SharedPref.getStsSourceTextItemKey());
                break;
            case "sts_destination":
                fillLanguagesList(R.array.languages_name_for_speech,SharedPref.getStsFirstIndexDesKey(),SharedPref.getStsSecondIndexDesKey(),SharedPref.getStsDesTextItemKey());
                break;
            case "it_source":
                fillLanguagesList(R.array.languages_for_image_recognition,SharedPref.getItFirstIndexSourceKey(),SharedPref.getItSecondIndexSourceKey(),SharedPref.getItSourceTextItemKey());
                break;
            case "it_destination":
                fillLanguagesList(R.array.languages,SharedPref.getItFirstIndexDesKey(),SharedPref.getItSecondIndexDesKey(),SharedPref.getItDesTextItemKey());
                break;
        }

    }

    /**
     * Fills the full list from the resource array before filling the recent pair from the
     * feature's keys, refreshing the adapter after each.
     */
    private void fillLanguagesList(int arrayId, String firstIndexKey, String secondIndexKey, String flagKey) {
        mLanguagesList.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        mAdapter.notifyDataSetChanged();
        setMostUsedList(firstIndexKey, secondIndexKey, flagKey);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Ties the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search box use the whole toolbar width instead of the default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Replaces the stock search and close icons by looking up the SearchView's internal image
        // views by id.
        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_search_white_24dp));
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_clear_white_24dp));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // Only the full-language section is filtered; the recent section always keeps its
                // two entries. Returning false leaves the SearchView's own submit handling in
                // place.
                allLanguageSection.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // Filters on every keystroke, so submitting only repeats the filter for the same
                // text.
                allLanguageSection.getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item is consumed here; its expansion is handled by the action view itself.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same path as the back key, including collapsing
        // the search box.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // An expanded search box is collapsed first and the activity stays open; a second back
        // press leaves. searchView is assigned in onCreateOptionsMenu, so this expects the menu to
        // have been created.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClicked(String languagesName, int position) {
        switch (getIntent().getStringExtra("language_type")) {
            case "dictionary":
                // Dictionary mode passes the language's index in the full, unfiltered list rather
                // than the clicked position; other modes pass the position as received.
                addItemIntoMostUsedList(languagesName,mLanguagesList.indexOf(languagesName), SharedPref.getFirstIndexDicKey(), SharedPref.getSecondIndexDicKey(), SharedPref.getDicItemKey());
                break;

            case "text_source":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getFirstIndexSourceTextKey(),SharedPref.getSecondIndexSourceTextKey(),SharedPref.getSourceTextItemKey());
                break;

            case "text_destination":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getFirstIndexDesTextKey(),SharedPref.getSecondIndexDesTextKey(),SharedPref.getDesTextItemKey());
                break;

            case "tts_source":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getTtsFirstIndexSourceKey(),SharedPref.getTtsSecondIndexSourceKey(),SharedPref.getTtsSourceTextItemKey());
                break;

            case "tts_destination":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getTtsFirstIndexDesKey(),SharedPref.getTtsSecondIndexDesKey(),SharedPref.getTtsDesTextItemKey());
                break;

            case "stt_source":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getSttFirstIndexSourceKey(),SharedPref.getSttSecondIndexSourceKey(),SharedPref.getSttSourceTextItemKey());
                break;

            case "stt_destination":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getSttFirstIndexDesKey(),SharedPref.getSttSecondIndexDesKey(),SharedPref.getSttDesTextItemKey());
                break;

            case "sts_source":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getStsFirstIndexSourceKey(),SharedPref.getStsSecondIndexSourceKey(),SharedPref.getStsSourceTextItemKey());
                break;

            case "sts_destination":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getStsFirstIndexDesKey(),SharedPref.getStsSecondIndexDesKey(),SharedPref.getStsDesTextItemKey());
                break;

            case "it_source":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getItFirstIndexSourceKey(),SharedPref.getItSecondIndexSourceKey(),SharedPref.getItSourceTextItemKey());
                break;

            case "it_destination":
                addItemIntoMostUsedList(languagesName,position,SharedPref.getItFirstIndexDesKey(),SharedPref.getItSecondIndexDesKey(),SharedPref.getItDesTextItemKey());
                break;

        }

        Log.i(TAG,"position:"+mLanguagesList.indexOf(languagesName));
        Log.i(TAG+"flag",""+allLanguageSection.ismIsDectionary());

    }



    // The flag alternates which of the two recent slots receives the newest pick.
    private void addItemIntoMostUsedList(String languagesName,int position, String firstIndexKey, String secondIndexKey,String flagKey) {
        Log.i(TAG,"value is defaul: "+sharedPreferences.getBoolean(flagKey,false));

        // A true flag means the second slot was written last, so the new pick goes into the first
        // slot and the flag turns false; otherwise it goes into the second slot and the flag turns
        // true. Example from a fresh state (flag true, both slots null): picking French stores it
        // first and gives the list [French, null]; picking Spanish stores it second and gives
        // [Spanish, French]; picking German overwrites the first slot and gives [German, Spanish].
        if(sharedPreferences.getBoolean(flagKey,false)){
            Log.i(TAG,"add sharedprefrefernce for first index key :"+flagKey);
            // Both the slot and the flag are written in one editor, so they change together in a
            // single commit.
            SharedPreferences.Editor ed = getSharedPreferences(SharedPref.getMyPreference(), MODE_PRIVATE).edit();
            ed.putString(firstIndexKey,languagesName);
            ed.putBoolean(flagKey,false);
            
            Log.i(TAG,"value is first:"+sharedPreferences.getBoolean(flagKey,false));
            // commit writes synchronously and reports success, so updateList reads the new values;
            // on failure the list is not refreshed and the screen does not move on.
            if(ed.commit()){
                updateList(firstIndexKey,secondIndexKey,flagKey);
                Log.i(TAG,"after update boolen:"+sharedPreferences.getBoolean(flagKey,false));
                moveNext(languagesName,position);
            }else {
                Log.i(TAG,"commit unsuccessfull");
            }


        }else {
            Log.i(TAG,"add sharedprefrefernce for second index key :"+flagKey);
            SharedPreferences.Editor ed = getSharedPreferences(SharedPref.getMyPreference(), MODE_PRIVATE).edit();
            ed.putString(secondIndexKey,languagesName);
            Log.i(TAG,"value is second:"+sharedPreferences.getBoolean(flagKey,false));
            ed.putBoolean(flagKey,true);
            // This branch also needs a successful commit, but a failure here is not logged.
            if(ed.commit()){
                updateList(firstIndexKey,secondIndexKey,flagKey);
                moveNext(languagesName,position);
            }
        }

    }

    /**
     * Applies the same ordering rule as setMostUsedList but overwrites indexes 0 and 1 in place,
     * so it needs the two entries that setMostUsedList added and will throw if the list is empty.
     */
    private void updateList(String firstIndexKey, String secondIndexKey,String flagKey) {
        if(!sharedPreferences.getBoolean(flagKey,false)){
            mMostUsedList.set(0,sharedPreferences.getString(firstIndexKey,null));
            mMostUsedList.set(1,sharedPreferences.getString(secondIndexKey,null));
            Log.i(TAG,"item 1:"+sharedPreferences.getString(firstIndexKey,null));
            Log.i(TAG,"item 2:"+sharedPreferences.getString(secondIndexKey,null));
            mAdapter.notifyDataSetChanged();
        }else {
            Log.i(TAG,"item 1:"+sharedPreferences.getString(secondIndexKey,null));
            Log.i(TAG,"item 2:"+sharedPreferences.getString(firstIndexKey,null));
            mMostUsedList.set(0,sharedPreferences.getString(secondIndexKey,null));
            mMostUsedList.set(1,sharedPreferences.getString(firstIndexKey,null));
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * In dictionary mode, opens DictionaryActivity with the language, its position and the
     * caller's "flag" extra; otherwise returns the same three extras to the caller with RESULT_OK
     * and closes. The interstitial is shown only when ads are not removed and it has finished
     * loading; in every other dictionary case the next screen opens at once.
     */
    private void moveNext(final String languagesName, final int position) {
        if (allLanguageSection.ismIsDectionary()) {


            if(!sharedPreferences.getBoolean(SharedPref.getRemoveAddsKey(),false)){
                // An ad that is still loading is skipped rather than waited for, so a click never
                // blocks.
                if(mIntrestialAd.isLoaded()){

                    mIntrestialAd.show();
                    // The listener is attached after show is called; navigation is deferred to
                    // onAdClosed, so the dictionary opens only after the user dismisses the ad.
                    mIntrestialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(DictionaryLangActivity.this, DictionaryActivity.class);
                            intent.putExtra("langName", languagesName);
                            intent.putExtra("position", position);
                            intent.putExtra("flag", getIntent().getStringExtra("flag"));
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Intent intent = new Intent(DictionaryLangActivity.this, DictionaryActivity.class);
                            intent.putExtra("langName", languagesName);
                            intent.putExtra("position", position);
                            intent.putExtra("flag", getIntent().getStringExtra("flag"));
                            startActivity(intent);
                        }
                    });

                }else {
                    Intent intent = new Intent(DictionaryLangActivity.this, DictionaryActivity.class);
                    intent.putExtra("langName", languagesName);
                    intent.putExtra("position", position);
                    intent.putExtra("flag", getIntent().getStringExtra("flag"));
                    startActivity(intent);
                }


            }else {
                Intent intent = new Intent(DictionaryLangActivity.this, DictionaryActivity.class);
                intent.putExtra("langName", languagesName);
                intent.putExtra("position", position);
                intent.putExtra("flag", getIntent().getStringExtra("flag"));
                startActivity(intent);
            }

        } else {
            // This result intent has no target component; it only carries the extras back to
            // whichever activity started this one for a result.
            Intent intent = new Intent();
            intent.putExtra("langName", languagesName);
            intent.putExtra("position", position);
            intent.putExtra("flag", getIntent().getStringExtra("flag"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void purchaseDicPair(final String languagesName, final int position) {
        // The product id array is read at the language's index in mLanguagesList, so the two
        // arrays must line up entry for entry and the name must be in the list, or the lookup
        // throws.
        final String dic_id = getResources().getStringArray(R.array.dictionary_product_id)[mLanguagesList.indexOf(languagesName)];
        // Starts empty for each purchase attempt; the handlers fill it with the already stored
        // list plus the new language and write it back whole.
        final List<String> dictList = new ArrayList<String>();
        bp = new BillingProcessor(DictionaryLangActivity.this,mBase64EncodedKey
                , new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                Log.i(TAG, "onProductPurchased:  Product Id:" + productId + " : " + details);
                Toast.makeText(DictionaryLangActivity.this.getApplicationContext(),
                        "Purchase Successful!", Toast.LENGTH_LONG).show();
                Log.i(TAG, "Is Purchased! successfully");
                // Marks that at least one dictionary pair has been bought, in addition to
                // recording the specific language below.
                sharedPreferences.edit().putBoolean(SharedPref.getFirstDictPlanPurchased(),true).apply();

                // Gson returns null when nothing has been stored yet, so the earlier list is
                // merged only when one exists.
                if(getAlreadyPurchaseDicList() != null){
                    dictList.addAll(getAlreadyPurchaseDicList());
                }

                dictList.add(languagesName);

                sharedPreferences.edit().putString(SharedPref.getDictPlanPurchaseKey(),new Gson().toJson(dictList)).apply();
                onItemClicked(languagesName,position);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.i(TAG, "onPurchaseHistoryRestored");
                try {
                    // Only logs the owned product ids; nothing is stored from the restored
                    // history.
                    for (String sku : bp.listOwnedProducts())
                        Log.i(TAG, "Owned Managed Product: " + sku);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Log.i(TAG, "onBillingError:  Error: " + errorCode + " Detail: " + error);
                if (errorCode == 102) {
                    Toast.makeText(DictionaryLangActivity.this.getApplicationContext(),
                            "Purchase Successful!", Toast.LENGTH_LONG).show();
                    Log.i(TAG, "Is Purchased! item");
                }
            }

            @Override
            public void onBillingInitialized() {
                /*
                 * Called when BillingProcessor was initialized and it's ready to purchase
                 */
                Log.i(TAG, "billing initilaized");
                // Without the billing service nothing further happens, so the click has no visible
                // effect.
                if (BillingProcessor.isIabServiceAvailable(DictionaryLangActivity.this)) {
                    bp.loadOwnedPurchasesFromGoogle();
                    bp.getPurchaseListingDetails(dic_id);
                    // Owned purchases are loaded first so an earlier purchase of this pair is
                    // recorded without charging again; otherwise purchase opens the store flow,
                    // whose result comes back through onActivityResult and then
                    // onProductPurchased.
                    if (bp.isPurchased(dic_id)) {
                        Log.i(TAG, "Is Purchased! initiliaze");
                        sharedPreferences.edit().putBoolean(SharedPref.getFirstDictPlanPurchased(),true).apply();
                        Toast.makeText(DictionaryLangActivity.this, "already purchased", Toast.LENGTH_SHORT).show();
                        if(getAlreadyPurchaseDicList() != null){
                            dictList.addAll(getAlreadyPurchaseDicList());
                        }
                        dictList.add(languagesName);
                        sharedPreferences.edit().putString(SharedPref.getDictPlanPurchaseKey(),new Gson().toJson(dictList)).apply();
                        onItemClicked(languagesName,position);
                    } else {
                        Log.i(TAG, "item is not purchased");
                        bp.purchase(DictionaryLangActivity.this,dic_id);
                    }
                }

            }
        });

    }

    @Override
    public void unlockAllDicPair() {
        final List<String> dictList = new ArrayList<String>();
        mUnlockBp = new BillingProcessor(DictionaryLangActivity.this,mBase64EncodedKey
                , new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                Toast.makeText(DictionaryLangActivity.this.getApplicationContext(),
                        "Purchase Successful!", Toast.LENGTH_LONG).show();
                sharedPreferences.edit().putBoolean(SharedPref.getFirstDictPlanPurchased(),true).apply();
                dictList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_dictionary)));
                sharedPreferences.edit().putString(SharedPref.getDictPlanPurchaseKey(),new Gson().toJson(dictList)).apply();

                // Redraws the list so the sections can reflect the newly unlocked pairs.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.i(TAG, "onPurchaseHistoryRestored");
                try {
                    // Only logs owned product ids, through mUnlockBp rather than bp.
                    for (String sku : mUnlockBp.listOwnedProducts())
                        Log.i(TAG, "Owned Managed Product: " + sku);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                Log.i(TAG, "onBillingError:  Error: " + errorCode + " Detail: " + error);
                if (errorCode == 102) {
                    Toast.makeText(DictionaryLangActivity.this.getApplicationContext(),
                            "Purchase Successful!", Toast.LENGTH_LONG).show();
                    Log.i(TAG, "Is Purchased! item");
                }
            }

            @Override
            public void onBillingInitialized() {
                /*
                 * Called when BillingProcessor was initialized and it's ready to purchase
                 */
                Log.i(TAG, "billing initilaized");
                mUnlockBp.consumePurchase(UNCLOCK_PRODUCT_ID);
                // Same availability gate as purchaseDicPair: without the service the unlock flow
                // stops silently.
                if (BillingProcessor.isIabServiceAvailable(DictionaryLangActivity.this)) {
                    mUnlockBp.loadOwnedPurchasesFromGoogle();
                    mUnlockBp.getPurchaseListingDetails(UNCLOCK_PRODUCT_ID);
                    // Ownership is checked after reloading owned purchases, so a previous unlock
                    // is recorded directly; otherwise the store purchase flow starts.
                    if (mUnlockBp.isPurchased(UNCLOCK_PRODUCT_ID)) {
                        Log.i(TAG, "Is Purchased! initiliaze");
                        sharedPreferences.edit().putBoolean(SharedPref.getFirstDictPlanPurchased(),true).apply();
                        Toast.makeText(DictionaryLangActivity.this, "already purchased", Toast.LENGTH_SHORT).show();
                        dictList.addAll(Arrays.asList(getResources().getStringArray(R.array.languages_name_for_dictionary)));
                        sharedPreferences.edit().putString(SharedPref.getDictPlanPurchaseKey(),new Gson().toJson(dictList)).apply();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Log.i(TAG, "item is not purchased");
                        mUnlockBp.purchase(DictionaryLangActivity.this,UNCLOCK_PRODUCT_ID);
                    }
                }

            }
        });

    }

    /**
     * Reads the stored JSON and decodes it as a list of strings; the TypeToken carries the generic
     * element type that Gson needs for the decode. If the key was never written, fromJson receives
     * null and returns null, which is why callers check for null before merging.
     */
    private List<String> getAlreadyPurchaseDicList(){
        String dicValue = sharedPreferences.getString(SharedPref.getDictPlanPurchaseKey(),null);


        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return (List<String>) new Gson().fromJson(dicValue,listType);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to bp first and to mUnlockBp only when bp is absent or has handled it;
        // the method returns early only when every existing processor has handled the result.
        if (bp == null || bp.handleActivityResult(requestCode, resultCode, data)) {
            if (mUnlockBp == null || mUnlockBp.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Releases whichever billing processors were created, which ends their connection to the
        // billing service when the activity is destroyed.
        super.onDestroy();
        if (mUnlockBp != null)
        {
            mUnlockBp.release();
        }
        if (bp != null) {
            bp.release();
        }
    }
}
