package com.tortemex.discovery.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.discovery.stat.StatReporter;
import com.nineoldandroids.view.ViewHelper;

class LivePageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveActivity activity;

    LivePageChangeListener(LiveActivity activity) {
        this.activity=activity;
    }

    /**
     * Cases and title strings must match LivePagerAdapter positions 0 to 3. Any other position
     * reports an empty tab name.
     */
    public void onPageSelected(int position) {
        String str = "";
        switch (position) {
            case 0:
                StatReporter.onEvent("Category_liveRecommend_PV");
                str = activity.getString(2131165523);
                break;
            case 1:
                StatReporter.onEvent("Category_liveHot_PV");
                str = activity.getString(2131165519);
                break;
            case 2:
                StatReporter.onEvent("Category_liveFavorite_PV");
                str = activity.getString(2131165498);
                break;
            case 3:
                StatReporter.onEvent("Category_liveHistory_PV");
                str = activity.getString(2131165345);
                break;
        }
        StatReporter.reportBroadcastTab(str);
    }

    /**
     * Called on every scroll frame, so work here should stay light.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewHelper.setTranslationY(activity.tabIndicator, 0.0f);
        ViewHelper.setTranslationY(activity.getHeaderView(), 0.0f);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
