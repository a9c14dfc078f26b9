package com.tortemex.discovery.activity;

import android.view.View;

/**
 * 基础事件点击监听器
 */
class BaseActionClickListener implements View.OnClickListener {
    /**
     * The activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base action click listener.
     *
     * @param activity the activity
     */
    BaseActionClickListener(BaseActivity activity) {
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
