/*
 * Feeds a ViewPager from two parallel lists: the fragment at each index becomes a page, and the
 * string at the same index becomes that page's tab title.
 */
package com.garmedor.camera.voice.translate.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CustomPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentsList;
    /**
     * Tab titles are matched to pages by index only, so this list needs at least as many entries
     * as the fragment list.
     */
    private List<String> mTabName;

    public CustomPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> tabName) {
        super(fm);
        mFragmentsList = list;
        mTabName = tabName;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentsList.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count, so a shorter name list makes getPageTitle
        // throw IndexOutOfBoundsException for the later tabs.
        return mFragmentsList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabName.get(position);
    }
}
