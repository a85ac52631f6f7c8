/*
 * Pages through a caller-supplied list of fragments by index, with a null list giving zero pages.
 * FragmentStatePagerAdapter saves and destroys the state of pages that leave the screen.
 */
package com.valvalio.uis.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the list's own instance rather than creating a new fragment, so the index must
        // lie within the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }
}
