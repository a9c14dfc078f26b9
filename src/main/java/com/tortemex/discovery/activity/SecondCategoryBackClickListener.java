/*
 * Back handler for the second category screen that finishes the activity on any click of its view.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class SecondCategoryBackClickListener implements View.OnClickListener {
    final CategorySecondActivity activity;

    SecondCategoryBackClickListener(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
