/*
 * Searches for the fourth hot word, which is index 3 of activity.hotWords. It makes that word the
 * activity's current keyword and logs a search_hotclick stat event.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class FourthHotWordClickListener implements View.OnClickListener {
    final SearchActivity activity;

    FourthHotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever activity.getPlayerDuration() returns false, so no search or
        // stat event is sent.
        if (!activity.getPlayerDuration()) {
            return;
        }
        activity.keyword = activity.hotWords.get(3);
        activity.search(activity.keyword);
        StatReporter.onEvent("search_hotclick");
    }
}
