package com.tortemex.discovery.activity;

import android.view.View;

/**
 * 基础按钮点击监听器实现
 */
class BaseButtonClickListener implements View.OnClickListener {
    /**
     * The base activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base button click listener.
     *
     * @param activity the activity
     */
    BaseButtonClickListener(BaseActivity activity) {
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
