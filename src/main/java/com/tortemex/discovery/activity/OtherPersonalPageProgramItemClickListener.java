/*
 * Opens the detail page for the program tapped in the personal page's program row, after reporting
 * a statistics event. The position indexes the activity's programs list, reached through the
 * response listener that created this object.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class OtherPersonalPageProgramItemClickListener implements ItemClickListener {
    final ProgramListResponseListener listener;

    OtherPersonalPageProgramItemClickListener(@NonNull ProgramListResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // 打开专辑详情
        StatReporter.onEvent("Oth_album");

        // The position must be within programs, which the adapter displays directly in the same
        // order.
        Program item = listener.activity.programs.get(position);

        // The record tags where the visit came from, with the program id as its third value.
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("personal");
        recordV.setVid3(String.valueOf(item.getId()));
        ActivityLauncher.openProgramDetailByType(listener.activity, String.valueOf(item.getId()), String.valueOf(item.getIsYss()), recordV);
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
