/*
 * Opens the detail page of the tapped hot-list programme, passing the programme id, its getIsYss
 * value as a string and a RecordV that is filled with fixed values plus that id.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class HotProgramOpenClickListener implements View.OnClickListener {
    final HotProgramAdapter adapter;
    final Program program;

    HotProgramOpenClickListener(HotProgramAdapter hotProgramAdapter, Program item) {
        adapter = hotProgramAdapter;
        program = item;
    }

    public void onClick(View view) {
        int programId = program.getId();
        RecordV record = new RecordV();
        record.setPtype("ra");
        record.setType("other");
        record.setVid1("other");
        record.setVid2("hpage");
        record.setTag("t5");
        // Only vid3 changes from tap to tap; every other record field is the same for each
        // programme in this list.
        record.setVid3(String.valueOf(programId));
        String isYss = String.valueOf(program.getIsYss());
        ActivityLauncher.openProgramDetailByType(adapter.context, String.valueOf(programId), isYss,
                             record);
    }
}
