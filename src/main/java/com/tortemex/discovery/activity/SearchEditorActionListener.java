/*
 * Starts a search with the edit field's text when the keyboard's search action fires.
 */
package com.tortemex.discovery.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;
    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = v.getText().toString();
            activity.search(activity.keyword);
        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs.
        return false;
    }
}
