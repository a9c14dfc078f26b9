/*
 * On each tab selection, reports the tab's title as a stat event and asks the activity to register
 * its receivers again. It then posts the page-changed string event on the default EventBus.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import de.greenrobot.event.EventBus;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProgramListActivity activity;

    TabPageChangeListener(ProgramListActivity programListActivity) {
        this.activity = programListActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Same mapping as the pager titles: 0 is latest, 1 is recommend, and any other index is
        // popular.
        StatReporter.reportCategoryConnect(
                i == 0 ? this.activity.getString(R.string.tab_title_latest) : i == 1 ? this
                        .activity.getString(
                        R.string.tab_title_recommend) : this.activity.getString(
                        R.string.tab_title_popular));
        // This runs on every selection, so registerReceivers must tolerate being called many
        // times.
        this.activity.registerReceivers();
        // The event is a plain String, so subscribers receive it as a String and must compare its
        // value.
        EventBus.getDefault().post("EVENT_PROGRAM_LIST_PAGE_CHANGED");
    }
}
