package com.tortemex.discovery.activity;

import android.view.View;

/**
 * 基础View点击监听器
 */
class BaseViewClickListener implements View.OnClickListener {
    /**
     * The activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base view click listener.
     *
     * @param activity the activity
     */
    BaseViewClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * On click.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
