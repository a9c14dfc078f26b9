/*
 * Tracks the home ViewPager for MainActivity. Scroll callbacks keep pendingIndex on the current
 * position; a newly selected page reports stats, refreshes the player playlist and posts
 * EVENT_MAIN_PAGE_CHANGED, and page 0 also loads the current audio and requests subscribe sync at
 * most once per five minutes.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.AccountDataSwitcher;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.toolbox.PrefsManager;

import de.greenrobot.event.EventBus;

class PageChangeListener
		implements
		ViewPager.OnPageChangeListener {

	/**
	 * Set true on SETTLING and false on DRAGGING; IDLE leaves it as is.
	 */
	public boolean userDragging;
	final MainActivity mainActivity;

	PageChangeListener(
			MainActivity mainactivity) {
		mainActivity = mainactivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			// A settle sets userDragging, so the idle that follows skips getActivePlayList; only
			// an idle on page 0 reached without a settle loads it.
			if (mainActivity.pendingIndex == 0 && !userDragging) {
				mainActivity.getActivePlayList();
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			userDragging = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			userDragging = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		mainActivity.pendingIndex = position;
	}

	@Override
	public void onPageSelected(int position) {
		mainActivity.pendingIndex = position;

		switch (position) {
		case 0:
			StatReporter.onEvent("Home_selection_PV");
			break;
		case 1:
			ListenDynamicSync.setHasNewUpdate(false);
			StatReporter.onEvent("Home_dynamic_PV");
			break;
		case 2:
			StatReporter.onEvent("Home_rank_PV");
			break;
		case 3:
			StatReporter.onEvent("Home_category_PV");
			break;
		default:
			break;
		}

		mainActivity.getPlayerPlayList();
		EventBus.getDefault().post("EVENT_MAIN_PAGE_CHANGED");
		StatReporter.reportEvent("H_display", "" + position);

		if (position == 0) {
			mainActivity.getCurrentAudio();

			long time = PrefsManager.getInstance().getLong(
					"requestsubscribletime");
			// Five minutes is 300000 ms: a stored time 200000 ms ago skips the sync, while 400000
			// ms ago stores the current time and requests it.
			if (System.currentTimeMillis() - time > android.text.format.DateUtils.MINUTE_IN_MILLIS * 5) {
				PrefsManager.getInstance().putLong(
						"requestsubscribletime",
						System.currentTimeMillis());
				AccountDataSwitcher.setSubscribeSync(
						UserHelper.getUserId(), true);
			}
		}
	}
}
