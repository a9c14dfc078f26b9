/*
 * Handles a tap on a second-level category entry. It reports the view and the click, then writes
 * the entry id into the activity's shared record as vid2. It then opens either a deeper category
 * screen or the program list. The record is one object changed in place, so each click overwrites
 * its vid2 before passing it on.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SecondCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategorySecondActivity activity;

    SecondCategoryItemClickListener(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent;
        SecondCategoryItem secondcategoryitem;
        secondcategoryitem = activity.nodes.get(i);
        StatReporter.reportSecondCategoryView(secondcategoryitem.title);
        StatReporter.reportEvent("Category_Seconde_Click", secondcategoryitem.title);
        if ("1".equals(secondcategoryitem.isChild)) {
            // the current category itself is recorded as "0"
            String s = secondcategoryitem.id.equals(activity.categoryId) ? "0" : secondcategoryitem.id;
            activity.record.setVid2(s);
            // Level "1" opens another CategorySecondActivity, and any other level opens
            // CategoryThirdActivity. The name, id and type extras go with the intent, plus the
            // record under "key_recordv".
            if (secondcategoryitem.level.equals("1")) {
                intent = new Intent(activity, CategorySecondActivity.class);
            } else {
                intent = new Intent(activity, CategoryThirdActivity.class);
            }
            intent.putExtra("name", secondcategoryitem.title);
            intent.putExtra("id", secondcategoryitem.id);
            intent.putExtra("type", secondcategoryitem.type);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("key_recordv", activity.record);
            intent.putExtras(bundle1);
            activity.startActivity(intent);
        } else {
            // An entry without children fires a "Second_category" event and goes straight to the
            // program list with the same record.
            String s1 = secondcategoryitem.id.equals(activity.categoryId) ? "0" : secondcategoryitem.id;
            activity.record.setVid2(s1);
            StatReporter.onEvent("Second_category");
            ActivityLauncher.openProgramList(activity, secondcategoryitem.id, secondcategoryitem.title, secondcategoryitem.type, activity.record);
        }
    }

}
