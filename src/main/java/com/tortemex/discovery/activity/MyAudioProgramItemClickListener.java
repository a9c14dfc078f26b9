/*
 * Item listener for the program list that opens the tapped program's detail screen and tags the
 * visit with a RecordV source record.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class MyAudioProgramItemClickListener implements ProgramItemListener {
    final MyAudioListResponseListener parent;

    MyAudioProgramItemClickListener(MyAudioListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(View view, int position) {
        StatReporter.onEvent("Ms_albumDetails");
        // position indexes activity.programs, the same list the ProgramListAdapter shows.
        Program program = parent.activity.programs.get(position);

        // The record marks the visit as ptype ra and type other, from other/upload, with the
        // program id as vid3. The same id and the program's isYss value go to the launcher as
        // strings.
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("upload");
        recordV.setVid3(String.valueOf(program.getId()));

        ActivityLauncher.openProgramDetailByType(parent.activity,
                String.valueOf(program.getId()),
                String.valueOf(program.getIsYss()),
                recordV);
    }

    /**
     * Long clicks on program cards are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
