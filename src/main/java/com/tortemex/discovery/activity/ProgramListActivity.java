/*
 * Shows a titled screen of three ProgramListFragment tabs for the id and name from the intent,
 * each created with sort code "3", "1" or "2". The same recordV is passed to every tab, and a
 * positive "page" extra chooses the first tab shown. The indicator is the header anchor, and
 * registerReceivers slides the mini player and indicator back to their resting place.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.ProgramListFragment;
import com.tortemex.discovery.model.RecordV;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

/**
 * 专辑、电台最新、默认、最热界面<br>
 * 
 */
public class ProgramListActivity extends MiniPlayBaseActivity implements HeaderViewProvider {

	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with the intent's
	 * "type" extra.
	 */
	public static String programType;
	public static String TAG = ProgramListActivity.class.getSimpleName();

	/**
	 * 页卡视图
	 */
	private ViewPager pager;
	private CustomTabPageIndicator indicator;
	ProgramListFragment latestFragment;
	ProgramListFragment defaultFragment;
	ProgramListFragment popularFragment;
	private RecordV recordV;

	private void readRecordFromIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			recordV = bundle.getParcelable("key_recordv");
		}
	}

	/**
	 * Animates each view that exists from its current vertical offset back to 0 over 100 ms,
	 * showing any bar that was slid away.
	 */
	final void registerReceivers() {
		View miniPlayerLayout = getMiniPlayerLayout();
		View indicatorLayout = indicator;
		// Animate
		if (miniPlayerLayout != null) {
			com.nineoldandroids.animation.ObjectAnimator transAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(miniPlayerLayout, "translationY",
					new float[] { miniPlayerLayout.getTranslationY(), 0f });
				transAnimator.setDuration(100L);
				transAnimator.start();
		}

		if (indicatorLayout != null) {
			com.nineoldandroids.animation.ObjectAnimator transAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(indicatorLayout, "translationY",
					new float[] { indicatorLayout.getTranslationY(), 0f });
				transAnimator.setDuration(100L);
				transAnimator.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminal_program);

		String id = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");

		programType = getIntent().getStringExtra("type");
		readRecordFromIntent(getIntent());
		// -1 when absent; only a value above 0 moves the indicator off its first tab.
		int targetPage = getIntent().getIntExtra("page", -1);

		showTitleBarWithRefresh(name);
        latestFragment = ProgramListFragment.newInstance("3", id, recordV);
        defaultFragment = ProgramListFragment.newInstance("1", id, recordV);
        popularFragment = ProgramListFragment.newInstance("2", id, recordV);
		pager = (ViewPager) findViewById(R.id.program_list_viewpager);
		pager.setAdapter(new ProgramListPagerAdapter(this, getSupportFragmentManager()));
		// A limit of 3 covers all the other tabs, so none of the three fragments is destroyed
		// while swiping.
		pager.setOffscreenPageLimit(3);
		indicator = (CustomTabPageIndicator) findViewById(R.id.titles);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new TabPageChangeListener(this));
		if (targetPage > 0) {
			indicator.setCurrentItem(targetPage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the views and fragments once the activity is destroyed.
		pager = null;
		indicator = null;
		latestFragment = null;
		defaultFragment = null;
		popularFragment = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
    public View getAnchorView() {
		// Returns null after onDestroy.
		return indicator;
	}
}
