/*
 * Clears the whole search history. It deletes the stored records through SearchHistoryDao, empties
 * the activity's in-memory list, refreshes the history adapter and hides the list.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.sync.SearchHistoryDao;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public void onClick(View v) {
        // Does nothing when activity.getPlayerDuration() returns false.
        if (!activity.getPlayerDuration()) {
            return;
        }
        activity.keyword = activity.hotWords.get(0);
        SearchHistoryDao.clearSearchRecords();
        // The in-memory list is emptied after the stored records are deleted, so both match before
        // the adapter redraws.
        activity.historyWords.clear();
        activity.suggestAdapter.notifyDataSetChanged();
        activity.suggestList.setVisibility(View.GONE);
    }
}
