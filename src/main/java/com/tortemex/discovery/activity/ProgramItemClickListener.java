/*
 * Opens the detail screen for a tapped program in the hot-play detail list. The program is taken
 * from activity.hot's program list by position, and the tap is ignored if that list is missing or
 * too short. A RecordV holding fixed type and tag values plus the program id is passed along.
 * Category id 80 routes to ProgramDetailBookActivity through an Intent, and any other category
 * goes to ActivityLauncher.openProgramDetail.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ProgramItemClickListener implements AdapterView.OnItemClickListener {
    
    private final HotPlayDetailActivity activity;
    
    ProgramItemClickListener(HotPlayDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns silently when no data is loaded yet or the position is past the end of the list.
        if(activity.hot == null || activity.hot.getProgramList() == null || position >= activity.hot.getProgramList().size()){
            return;
        }
        
        final Program program = activity.hot.getProgramList().get(position);
        final int progId = program.getId();
        
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("hpage");
        
        recordV.setTag("t5");
        recordV.setVid3(String.valueOf(progId));
        
        // categoryId must be non-null here; only the exact string 80 takes the book path.
        if(activity.categoryId.equals("80")){
            Intent intent = new Intent(activity, ProgramDetailBookActivity.class);
            intent.putExtra("id", String.valueOf(progId));
            intent.putExtra("name", program.getProgramName());
            
            Bundle bundle = new Bundle();
            // The record is added as a Parcelable under key_recordv, next to the id, which is
            // passed as a string.
            bundle.putParcelable("key_recordv", recordV);
            intent.putExtras(bundle);
            
            activity.startActivity(intent);
        } else {
            ActivityLauncher.openProgramDetail(activity, String.valueOf(progId), recordV);
        }
    }//end onItemClick
    
}//end ProgramItemClickListener
