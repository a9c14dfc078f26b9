/*
 * Switches the history screen between edit and normal mode by reading the adapter's current flag
 * and passing the opposite value to the activity's setEditMode.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final ListenHistoryActivity activity;

    EditToggleClickListener(ListenHistoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Without an adapter there is no mode to read, so the click is ignored.
        if (this.activity.adapter != null) {
            if (this.activity.adapter.isEditMode()) {
                this.activity.setEditMode(false);
            } else {
                this.activity.setEditMode(true);
            }
        }
    }
}
