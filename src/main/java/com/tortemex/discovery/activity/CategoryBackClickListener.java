/*
 * Click handler that closes the category screen by finishing its activity; it keeps no state of
 * its own.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryBackClickListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
