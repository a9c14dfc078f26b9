/*
 * Click handler for the category screen that opens the search screen through ActivityLauncher,
 * with the category activity as the launching context.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class CategoryActivityClickListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryActivityClickListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openSearch((Context) activity);
    }
}
