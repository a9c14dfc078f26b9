/*
 * A PagerAdapter over a fixed list of prebuilt views, one view per page, with each view serving as
 * its own page key. instantiateItem adds the view at index 0 of the container with full-size
 * params. destroyItem removes it, and only prints the stack trace for an out-of-range index. The
 * page count is 0 when the list is null.
 */
package com.tortemex.discovery.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class BannerPagerAdapter extends PagerAdapter {

	final Banner banner;

	public BannerPagerAdapter(Banner banner, ArrayList Views) {
		super();
        this.banner = banner;
		this.views = Views;
	}

	private final ArrayList<View> views;

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		View view = null;
		try {
			view = views.get(arg1);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		if (view != null) {
			arg0.removeView(view);
		}
	}

	@Override
	public int getCount() {

		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		arg0.addView(views.get(arg1), 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
