/*
 * Reacts to the live screen's four tabs. Each selection reports a page-view event and the tab's
 * title, and any scroll resets the tab indicator and header to zero vertical translation.
 */
package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.nineoldandroids.view.ViewHelper;

class LivePageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveActivity activity;

    LivePageChangeListener(LiveActivity activity) {
        this.activity=activity;
    }

    public void onPageSelected(int position) {
        String str = "";
        // A position outside 0 to 3 leaves str empty, so an empty tab name is reported.
        switch (position) {
            case 0:
                StatReporter.onEvent("Category_liveRecommend_PV");
                str = activity.getString(R.string.live_tab_recommend);
                break;
            case 1:
                StatReporter.onEvent("Category_liveHot_PV");
                str = activity.getString(R.string.live_tab_hot);
                break;
            case 2:
                StatReporter.onEvent("Category_liveFavorite_PV");
                str = activity.getString(R.string.live_tab_favorite);
                break;
            case 3:
                StatReporter.onEvent("Category_liveHistory_PV");
                str = activity.getString(R.string.live_tab_history);
                break;
        }
        StatReporter.reportBroadcastTab(str);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, holding the indicator and header at their resting position
        // while pages move.
        ViewHelper.setTranslationY(activity.tabIndicator, 0.0f);
        ViewHelper.setTranslationY(activity.getHeaderView(), 0.0f);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
