/*
 * Feeds ViewPager pages from a fragment list owned by the caller; as a FragmentStatePagerAdapter
 * it destroys fragments of pages far off-screen and keeps only their saved state.
 */
package com.cysaria.abp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list;

    public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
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
}
