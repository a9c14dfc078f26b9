/*
 * Handles a tap on a third-level category entry. It reports a "Third_category" event with the
 * title and, for entries without children, opens the program list with the activity's record.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ThirdCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryThirdActivity activity;

    ThirdCategoryItemClickListener(CategoryThirdActivity categorythirdactivity) {
        activity = categorythirdactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        ThirdCategoryItem thirdcategoryitem;
        try {
            thirdcategoryitem = activity.items.get(i);
            StatReporter.reportEvent("Third_category", thirdcategoryitem.title);
            // An entry with isChild "1" is reported but opens nothing. Any exception, such as from
            // a bad position, is caught and ignored.
            if (!"1".equals(thirdcategoryitem.isChild)) {
                ActivityLauncher.openProgramList(activity, thirdcategoryitem.id, thirdcategoryitem.title, thirdcategoryitem.type, activity.record);
            }
        } catch (Exception exception) {
        }
    }
}
