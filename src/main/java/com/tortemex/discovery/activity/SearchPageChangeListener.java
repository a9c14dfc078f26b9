/*
 * Records the selected search result tab in the activity. On every page change it binds the play
 * service again and posts a page-changed event on the default EventBus.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.stat.StatReporter;

import de.greenrobot.event.EventBus;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchActivity activity;

    SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        // fromListener stays set only when the move is to page 2; selecting any other page clears
        // it.
        if(activity.fromListener){
            if(position != 2){
                activity.fromListener = false;
            }
        }
        activity.bindPlayService();
        EventBus.getDefault().post("com.tortemex.fhdt.EVENT_SEARCH_PAGE_CHANGED");
        // Only page 2 logs the S_user stat event.
        if(position==2){
            StatReporter.onEvent("S_user");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
