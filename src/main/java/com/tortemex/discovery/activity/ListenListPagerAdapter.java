/*
 * Two-tab pager for the listen list. Tab 0 ("本期", current issue) returns the activity's single
 * list fragment, and tab 1 ("总榜", overall chart) returns its list fragment. Any other position
 * returns null.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ListenListPagerAdapter extends FragmentPagerAdapter {

	final AudioListenListActivity activity;

	public ListenListPagerAdapter(AudioListenListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return activity.singleListFragment;
		} else if(position == 1){
			return activity.listFragment;
		}
		return null;
	}
	

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page count as changed when the data set changes, so both tabs
		// are rebuilt.
		return POSITION_NONE;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return "本期";
		} else {
			return "总榜";
		}
	}

}
