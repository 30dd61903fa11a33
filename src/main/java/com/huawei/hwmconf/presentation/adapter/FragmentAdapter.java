/*
 * Feeds a ViewPager's tabs from two lists, one of fragments and one of titles, matched by
 * position. setData replaces both lists by copying in the given contents, getCount follows the
 * fragment list, and setPageTitle renames one tab in place.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Titles should cover every fragment position, because getPageTitle reads the title list at
     * the same positions.
     */
    public void setData(List<Fragment> data, List<String> titles) {
        fragments.clear();
        fragments.addAll(data);
        tabTitles.clear();
        tabTitles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void setPageTitle(int position, String pageTitle) {
        // Positions outside the fragment list are ignored; notifyDataSetChanged makes the pager
        // re-read its titles.
        if (position >= 0 && position < fragments.size()) {
            tabTitles.set(position, pageTitle);
            notifyDataSetChanged();
        }
    }
}
