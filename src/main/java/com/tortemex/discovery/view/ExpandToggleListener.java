package com.tortemex.discovery.view;

import android.view.View;

/**
 * A click on an ExpandableTextView switches it between its trimmed and its full text.
 */
class ExpandToggleListener implements View.OnClickListener {

    final ExpandableTextView view;

    ExpandToggleListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.expanded = !view.expanded;
        view.updateText();
    }
}
