/*
 * Supplies the landing pager with one LandingPageFragment per URL, in list order, passing each its
 * URL and index.
 */
package com.melvero.mca.go.landing.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.landing.fragments.LandingPageFragment;

import java.util.ArrayList;

public final class LandingPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> items;


    public LandingPagerAdapter(FragmentManager fm, ArrayList<String> items) {
        super(fm);
        this.items = items;
    }


    @Override
    public final int getCount() {
        // A null list yields no pages instead of failing.
        return null != items ? items.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        String url = items.get(position);
        // A new fragment per request; FragmentStatePagerAdapter manages caching and state of
        // created fragments.
        return LandingPageFragment.newInstance(url, position);
    }
}
