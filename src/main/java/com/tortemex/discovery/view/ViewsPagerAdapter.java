/*
 * Adapts a caller-owned list of views to a ViewPager. A page's view is attached to the pager's
 * container when the page is requested and detached when it is released, and the view itself
 * serves as the page's key.
 */
package com.tortemex.discovery.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of views, one page each.
 */
public class ViewsPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewsPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached, so the same instance can be attached again when its page
        // comes back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
