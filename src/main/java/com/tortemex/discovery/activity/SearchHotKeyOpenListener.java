/*
 * Opens SearchHotKeyActivity with the current hot words, passed as a string list under the "list"
 * extra. It waits for that activity's result using request code 0.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.view.View;

class SearchHotKeyOpenListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHotKeyOpenListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignored when activity.getPlayerDuration() returns false.
        if (!activity.getPlayerDuration()) {
            return;
        }
        Intent intent = new Intent(activity, SearchHotKeyActivity.class);
        intent.putStringArrayListExtra("list", activity.hotWords);
        activity.startActivityForResult(intent, 0);
    }
}
