/*
 * Opens the detail screen for a tapped program in the special program list. Programs whose
 * getIsYss() is 1 go to ProgramDetailBookActivity, and all others go to ProgramDetailActivity.
 * Both screens receive the program id and name as extras. They also receive the activity's recordV
 * parcelable under "key_recordv", with its vid3 set to the program id.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.model.Program;

class SpecialProgramItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialProgramActivity activity;

    SpecialProgramItemClickListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on either header row gives an index of -2 or -1. The resulting exception is caught
        // and printed, so such taps open nothing.
        try {
            // the list has two header rows above the programs
            Program program = activity.special.getProgramList().get(position - 2);
            String pid = String.valueOf(program.getId());
            if (program.getIsYss() == 1) {
                Intent intent = new Intent(activity,
                        ProgramDetailBookActivity.class);
                intent.putExtra("id", pid);
                String pname = String.valueOf(program.getProgramName());
                intent.putExtra("name", pname);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_recordv", activity.recordV);
                // The bundle holds the recordV object itself until startActivity, so setting vid3
                // after putParcelable still reaches the started screen; the change also stays on
                // the activity's shared recordV.
                activity.recordV.setVid3(pid);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity,
                        ProgramDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_recordv", activity.recordV);
                activity.recordV.setVid3(pid);
                intent.putExtras(bundle);
                intent.putExtra("id", pid);
                String pname = String.valueOf(program.getProgramName());
                intent.putExtra("name", pname);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
