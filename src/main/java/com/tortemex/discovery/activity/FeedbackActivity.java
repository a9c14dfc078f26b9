/*
 * Shows a two-page feedback screen: a ViewPager with a tab indicator that holds a feedback
 * conversation fragment and a question list fragment. In onCreate, initFragments runs before the
 * FeedbackPagerAdapter is built with this activity, so both fragment fields are set by then. The
 * activity also listens for page changes to hide the keyboard on the second page, and reports
 * resume and pause to MobclickAgent.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.CustomFeedbackFragment;
import com.tortemex.discovery.fragment.QuestionFragment;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class FeedbackActivity extends BaseActivity implements
		OnPageChangeListener {

	CustomFeedbackFragment suggestFragment;
	QuestionFragment questionFragment;
	private ViewPager viewPager;

	private void initFragments(Bundle savedInstanceState) {
		/**
		 * 如果savedInstanceState不等于null，说明fragments有可能曾经已经被系统回收，但是却没有被销毁->不唯一，
		 * 可以利用以前fragment的对象。 这样避免来重复生成fragment的对象。
		 */
		Fragment localSuggestFragment = getSupportFragmentManager()
				.findFragmentByTag("suggest");
		// An existing fragment is reused only when the state is being restored and the manager
		// still holds one under this tag; otherwise a new one is made. The cast throws
		// ClassCastException if the tag holds another fragment type.
		suggestFragment = (CustomFeedbackFragment) ((savedInstanceState == null || localSuggestFragment == null) ? new CustomFeedbackFragment()
				: localSuggestFragment);

		Fragment localQuestionFragment = getSupportFragmentManager()
				.findFragmentByTag("question");
		questionFragment = (QuestionFragment) ((savedInstanceState == null || localQuestionFragment == null) ? new QuestionFragment()
				: localQuestionFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		showBackTitleBar(R.string.user_suggestion);

		/**
		 * 初始化fragments
		 */
		initFragments(savedInstanceState);

		viewPager = (ViewPager) findViewById(R.id.advpager);
		// The adapter gets the support fragment manager, the same one searched by tag in
		// initFragments.
		viewPager.setAdapter(new FeedbackPagerAdapter(this,
				getSupportFragmentManager()));

		CustomTabPageIndicator indicator = (CustomTabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// Page changes reach this activity through the indicator, not through the pager directly.
		indicator.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only index 1, the second tab, hides the soft keyboard; selecting index 0 leaves it as it
		// is.
		if (position == 1) {

			hideKeyboard(viewPager);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the MobclickAgent.onPause call below so each visible period is counted as a
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
