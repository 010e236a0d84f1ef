/*
 * Supplies a fixed set of prebuilt views as ViewPager pages. The view for a position is added to
 * the container when the pager asks for that page and removed when the page is destroyed.
 */
package com.cysaria.abp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PiePagerAdapter extends PagerAdapter {
    List<View> listPieView = new ArrayList<>();
    public PiePagerAdapter(List<View> listPieView)
    {
        // The views are copied into the adapter's own list, so later changes to the caller's list
        // are not seen.
        this.listPieView.clear();
        this.listPieView.addAll(listPieView);
    }
    @Override
    public int getCount() {
        return listPieView.size()  ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listPieView.get(position % listPieView.size()));
    }
    @Override
    public View instantiateItem(ViewGroup container, int position) {
    container.addView(listPieView.get(position % listPieView.size()));
        return listPieView.get(position % listPieView.size());
    }
}
