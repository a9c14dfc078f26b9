package com.tortemex.discovery.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortemex.discovery.R;

/**
 * FeedbackActivity's two pages: the feedback conversation first, the frequent questions second
 * (the page whose selection hides the keyboard).
 */
class FeedbackPagerAdapter extends FragmentPagerAdapter {
	final FeedbackActivity activity;

	FeedbackPagerAdapter(FeedbackActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? activity.suggestFragment : activity.questionFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(position == 0 ? R.string.user_suggestion : R.string.feedback_tab_questions);
	}
}
