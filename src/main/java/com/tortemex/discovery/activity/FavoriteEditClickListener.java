/*
 * Toggles the favorites list in and out of edit mode by calling refreshList with the opposite of
 * the adapter's current mode; nothing happens before the adapter exists.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class FavoriteEditClickListener implements View.OnClickListener {

    final FavoriteActivity activity;

    FavoriteEditClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            if (activity.adapter.isEditMode()) {
                activity.refreshList(false);
            } else {
                activity.refreshList(true);
            }
        }
    }
}
