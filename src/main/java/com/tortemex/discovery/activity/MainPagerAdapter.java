/*
 * Supplies MainActivity's four home tabs to a ViewPager: each position 0 to 3 maps to a tag, one
 * of the activity's fragment fields and a title string.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.BasePagerAdapter;

class MainPagerAdapter extends BasePagerAdapter {

	final MainActivity mainActivity;

	MainPagerAdapter(
			MainActivity mainactivity,
			FragmentManager fm) {
		super(fm);
		mainActivity = mainactivity;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public String getFragmentTag(int position) {
		String tag = "";
		// Positions outside 0 to 3 fall to default and get the empty tag; getFragment likewise
		// returns null for them.
		switch (position) {
		case 0:
			tag = "main";
			break;
		case 1:
			tag = "dynamic";
			break;
		case 2:
			tag = "hotplay";
			break;
		case 3:
			tag = "category";
			break;
		default:
			break;
		}
		return tag;
	}

	@Override
	public Fragment getFragment(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = mainActivity.mainFragment;
			break;
		case 1:
			fragment = mainActivity.dynamicFragment;
			break;
		case 2:
			fragment = mainActivity.hotPlayFragment;
			break;
		case 3:
			fragment = mainActivity.categoryFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The chain has no out-of-range case: any position other than 0, 1 or 2, such as 3 or 7,
		// gets the category title.
		return (position == 0) ? (mainActivity
				.getString(R.string.main_tab_featured))
				: (position == 1) ? (mainActivity
						.getString(R.string.main_tab_dynamic))
						: (position == 2) ? (mainActivity
								.getString(R.string.main_tab_hot_play))
								: (mainActivity
										.getString(R.string.main_tab_category));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells ViewPager every page has changed, so notifyDataSetChanged rebuilds
		// all pages instead of keeping existing ones.
		return POSITION_NONE;
	}

}
