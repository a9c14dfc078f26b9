/*
 * Pages through a fixed list of prebuilt RelativeLayout views, where each view is also its own
 * page key. A view is added to the container when its page is instantiated and removed when the
 * page is destroyed.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {

    final ProgramDetailBookActivity activity;
    private final List<RelativeLayout> pageViews;

    /**
     * The list is kept by reference, not copied. Every element must be a RelativeLayout, or the
     * typed reads fail.
     */
    public DetailPagerAdapter(ProgramDetailBookActivity programDetailBookActivity, List list) {
        this.activity = programDetailBookActivity;
        this.pageViews = list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.pageViews.get(i));
    }

    @Override
    public int getCount() {
        return this.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(this.pageViews.get(i), 0);
        return this.pageViews.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == obj;
    }
}
