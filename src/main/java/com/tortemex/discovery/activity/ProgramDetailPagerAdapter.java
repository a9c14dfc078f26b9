/*
 * Pager adapter over a fixed list of prebuilt RelativeLayout pages. instantiateItem adds the page
 * at the position to the container and returns that same page as its key, so isViewFromObject
 * compares by identity. destroyItem detaches the same page, so pages are only ever attached and
 * detached, never rebuilt.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class ProgramDetailPagerAdapter extends PagerAdapter {
	final ProgramDetailActivity activity;
	private final List<RelativeLayout> pages;
	
	public ProgramDetailPagerAdapter(ProgramDetailActivity a,
			List pageList) {
		
		activity = a;
		pages = pageList;
	}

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
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
