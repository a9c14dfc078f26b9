/*
 * Pages a fixed list of prebuilt layouts in a ViewPager. Each page view is its own key:
 * instantiateItem adds it to the container and returns it, isViewFromObject compares identity, and
 * destroyItem removes it.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can be added only while it has no parent, so destroyItem must remove a page
        // before it is instantiated again.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    final OtherPersonalPageActivity activity;
    private final List<RelativeLayout> pages;

    public PagerViewAdapter(@NonNull OtherPersonalPageActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }
}
