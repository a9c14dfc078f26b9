/*
 * Click handler whose only action is calling activity.bindViews, so each click re-runs the
 * activity's view binding.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class SpecialDetailClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindViews();
    }
}
