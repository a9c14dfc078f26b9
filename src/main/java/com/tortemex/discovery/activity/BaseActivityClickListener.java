/*
 * Click handler tied to a BaseActivity. A click on the view it is attached to opens the search
 * screen through ActivityLauncher, using the activity as the Context.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openSearch((Context) activity);
    }
}
