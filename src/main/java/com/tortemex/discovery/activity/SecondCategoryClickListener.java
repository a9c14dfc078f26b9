/*
 * Click handler on the second category screen that opens the search screen through
 * ActivityLauncher, with the activity as context; the clicked view is not used.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class SecondCategoryClickListener implements View.OnClickListener {
    final CategorySecondActivity activity;

    SecondCategoryClickListener(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openSearch((Context) activity);
    }
}
