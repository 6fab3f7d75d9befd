/*
 * Hosts a three-page swipe screen with Favourite, History and Dictionary fragments and tabs bound
 * to the pager. onCreate builds the fragment list and the title list, hands both to the pager
 * adapter, and then links the tab layout to the pager. The preferences handle is opened in private
 * mode under the name that SharedPref supplies.
 */
package com.garmedor.camera.voice.translate.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.CustomPagerAdapter;
import com.garmedor.camera.voice.translate.fragments.DictionaryFragment;
import com.garmedor.camera.voice.translate.fragments.FavouriteFragment;
import com.garmedor.camera.voice.translate.fragments.HistoryFragment;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class DatabaseActivity extends AppCompatActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CustomPagerAdapter mPagerAdatper;
    private SharedPreferences mSharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_database);
        mSharePref = getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);

        mTabLayout = findViewById(R.id.tabs_layout);
        mViewPager = findViewById(R.id.viewPager);

        // The two lists are matched by index, so the fragment at position 0 pairs with the title
        // at position 0. Adding a page means adding to both lists in the same slot.
        mPagerAdatper = new CustomPagerAdapter(getSupportFragmentManager(), getFragmentsList(), getTabList());
        mViewPager.setAdapter(mPagerAdatper);
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page attached whichever tab is selected, so
        // switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public List<Fragment> getFragmentsList() {
        List<Fragment> fList = new ArrayList<>();
        fList.add(0, FavouriteFragment.newInstance());
        fList.add(1, HistoryFragment.newInstance());
        fList.add(2, DictionaryFragment.newInstance());
        return fList;
    }

    public List<String> getTabList() {
        List<String> tList = new ArrayList<>();
        tList.add(0, "Favourite");
        tList.add(1, "History");
        tList.add(2, "Dictionary");
        return tList;
    }
}
