/*
 * Click handler that logs an Oth_fans event and opens the fan list of the viewed user. It passes
 * the title "<name>的粉丝" and an empty-list message built from the same name.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class OtherPersonalPageFansClickListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;
    final String name;

    OtherPersonalPageFansClickListener(OtherPersonalPageActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Oth_fans");
        ActivityLauncher.openFans(activity, activity.targetUserId, name + "的粉丝", name + "还没有粉丝");
    }
}
