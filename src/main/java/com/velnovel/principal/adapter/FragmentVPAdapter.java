/*
 * Pages a caller-supplied list of report fragments in order. Each page gets its tab title from the
 * fixed TITLES array by the same position.
 */
package com.velnovel.principal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 报表tab：日、周、月、季、年
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle indexes this array by page position, so the fragment list must hold no more
     * than these five entries and follow this order.
     */
    private static final String[] TITLES = {"日", "周", "月", "季度", "年"};
    /**
     * The caller's list is kept by reference, so the page count follows its size.
     */
    private List<Fragment> list;

    public FragmentVPAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
