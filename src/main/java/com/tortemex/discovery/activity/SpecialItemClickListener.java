/*
 * Opens the screen for a tapped special. Type "1" goes to SpecialDetailActivity and any other type
 * to SpecialProgramActivity, each logging a click_special event. The intent carries
 * activity.recordV under key_recordv and the specialId as "id".
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.stat.StatReporter;

class SpecialItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialActivity activity;

    SpecialItemClickListener(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at a position equal to or past specials.size() are ignored.
        if (activity.specials != null && activity.specials.size() != 0 && position < activity.specials.size()) {
            Intent it;
            // 1 节目，其它 专题
            if (activity.specials.get(position).type.equals("1")) {
                it = new Intent(activity, SpecialDetailActivity.class);
                StatReporter.reportEvent("click_special", "节目类");
            } else {
                it = new Intent(activity, SpecialProgramActivity.class);
                StatReporter.reportEvent("click_special", "专题类");
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_recordv", activity.recordV);
            it.putExtras(bundle);
            it.putExtra("id", activity.specials.get(position).specialId);
            activity.startActivity(it);
        }
    }
}
