/*
 * Closes the favorites screen by finishing the activity when the back view is clicked.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {

    final FavoriteActivity activity;

    FavoriteBackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
