/*
 * Hosts four LiveListFragment pages, with ids "1" to "4", in a ViewPager driven by a custom tab
 * indicator, plus three entry rows that open their own listeners. Every page gets the RecordV read
 * from the launching intent. A player status change refreshes all four pages. Resuming refreshes
 * pages one and two, reloads page three from the database and page four from its cache. A receiver
 * for "action_reload_favorite" also triggers the page-three database reload. onDestroy nulls the
 * fragments, which is why each call checks for null first.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.LiveListFragment;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class LiveActivity extends MiniPlayBaseActivity {

	public static String TAG = "LiveActivity";

	/**
	 * When false, onResume clears FMApplication.backgroundReportDone before the base onResume runs.
	 */
	public static boolean shouldRefreshOnResume = true;

	private ViewPager pager;

	CustomTabPageIndicator tabIndicator;

	LiveListFragment firstListFragment;

	LiveListFragment secondListFragment;

	LiveListFragment thirdListFragment;

	LiveListFragment fourthListFragment;

	private ReLoadUserActionReceiver favoriteReceiver;

	RecordV recordInfo;

	/**
	 * Leaves recordInfo null when the intent or its extras are missing. It must run before the
	 * fragments are created, because newInstance receives the record.
	 */
	private void readRecordFromIntent(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				recordInfo = extras.getParcelable("key_recordv");
			}
		}
	}

	/**
	 * The entries row above the tabs, which the pager puts back in place when a page scrolls.
	 */
	View getHeaderView() {
		return findViewById(R.id.header);
	}

	/**
	 * Despite its name, this reloads page four from its cache; it is called from onResume.
	 */
	private void getAnchorView() {
		if (fourthListFragment != null)
		{
			fourthListFragment.loadFromCache();
		}
	}

	@Override
	public void onPlayerStatusChanged(int status) {
		super.onPlayerStatusChanged(status);
		if (thirdListFragment != null) {
			thirdListFragment.refresh();
		}
		if (secondListFragment != null) {
			secondListFragment.refresh();
		}
		if (firstListFragment != null)
			firstListFragment.refresh();
		if (fourthListFragment != null)
			fourthListFragment.refresh();
	}
	

	@Override
	void onFavoriteReload() {
		if (thirdListFragment != null) {
			thirdListFragment.loadFromDb();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		readRecordFromIntent(getIntent());
		favoriteReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter filter = new IntentFilter("action_reload_favorite");
		registerReceiver(favoriteReceiver, filter);

		setContentView(R.layout.live_layout);
		
		showTitleBar(getResources().getString(R.string.tip_live_load));

		StatReporter.onEvent("Category_live_PV");

		LinearLayout nationTv = (LinearLayout) findViewById(R.id.tv_nation);
		nationTv.setOnClickListener(new LiveNationClickListener(this));

		LinearLayout provinceTv = (LinearLayout) findViewById(R.id.tv_province);
		provinceTv.setOnClickListener(new LiveProvinceClickListener(this));

		LinearLayout netTv = (LinearLayout) findViewById(R.id.tv_net);
		netTv.setOnClickListener(new LiveNetworkClickListener(this));

		firstListFragment = LiveListFragment.newInstance("1", recordInfo);
		secondListFragment = LiveListFragment.newInstance("2", recordInfo);
		thirdListFragment = LiveListFragment.newInstance("3", recordInfo);
		fourthListFragment = LiveListFragment.newInstance("4", recordInfo);

		pager = (ViewPager) findViewById(R.id.live_pager);
		pager.setAdapter(new LivePagerAdapter(this, getSupportFragmentManager()));
		// A limit of 4 covers all three pages besides the current one, so no page is destroyed
		// while swiping.
		pager.setOffscreenPageLimit(4);

		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.live_tab_indicator);
		tabIndicator.setViewPager(pager);
		// The page-change listener is set on the indicator, not directly on the pager.
		tabIndicator.setOnPageChangeListener(new LivePageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(favoriteReceiver);
		Log.d("devuser", "response");
		pager = null;
		tabIndicator = null;
		firstListFragment = null;
		secondListFragment = null;
		thirdListFragment = null;
		fourthListFragment = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		// The flag is checked before super.onResume so the base class sees backgroundReportDone
		// already reset.
		if (!shouldRefreshOnResume)
		{
			FMApplication.backgroundReportDone = false;
		}
		super.onResume();
		MobclickAgent.onResume(this);
		onFavoriteReload();
		getAnchorView();
		if (firstListFragment != null)
			firstListFragment.refresh();
		if (secondListFragment != null)
			secondListFragment.refresh();
	}
}
