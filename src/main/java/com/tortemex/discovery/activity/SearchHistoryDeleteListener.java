/*
 * Removes one history word from storage and from the activity's list, using the clicked view's id
 * as the word's index. It then hides the list once the list is empty.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.sync.SearchHistoryDao;

class SearchHistoryDeleteListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;

    SearchHistoryDeleteListener(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The word is read before the list entry is removed. Because getId returns an int, remove
        // then drops the entry by index, not by value.
        SearchHistoryDao.deleteSearchRecord(adapter.activity.historyWords.get(v.getId()));
        adapter.activity.historyWords.remove(v.getId());
        adapter.activity.suggestAdapter.notifyDataSetChanged();
        if (adapter.activity.historyWords.size() == 0) {
            adapter.activity.suggestList.setVisibility(View.GONE);
        }
    }
}
