/*
 * Serves ViewPager pages from a fragment list in list order; as a FragmentPagerAdapter it keeps
 * each fragment it has created in the FragmentManager and detaches it rather than destroying it
 * off-screen.
 */
package com.cysaria.abp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 测量信息界面的Fragment适配器
 */
public class MesureInfoPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragment;

    /**
     * Takes the list before the FragmentManager, the reverse of FragmentAdapter's argument order.
     */
    public MesureInfoPagerAdapter(List<Fragment> listFragment, FragmentManager fm) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
