/*
 * Runs a search for a tapped search history row and logs a search_historyclick stat event.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.stat.StatReporter;

class SearchHistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 搜索历史列表的点击事件
        if (activity.historyWords == null || activity.historyWords.size() == 0 || position > activity.historyWords.size()) {
            return;
        }
        // Row positions are one ahead of list indexes: position 1 maps to historyWords index 0,
        // and position 3 to index 2. The guard above returns early for a null or empty list or a
        // position past the list's size.
        activity.keyword = activity.historyWords.get(position - 1);
        activity.search(activity.keyword);
        StatReporter.onEvent("search_historyclick");
    }
}
