/*
 * Handles a click on a ranked program. It builds a RecordV with fixed ptype, type, vid1, vid2 and
 * tag values and adds the program id as vid3. It then reports Ranking_click and opens the program
 * detail screen by type through ActivityLauncher.
 */
package com.tortemex.discovery.fragment;

import android.util.Log;
import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class HotProgramClickListener implements View.OnClickListener
{
    final HotPlayRankingAdapter adapter;
    final Program program;

    HotProgramClickListener(HotPlayRankingAdapter hotPlayRankingAdapter, Program program2)
    {
        adapter = hotPlayRankingAdapter;
        program = program2;
    }

    @Override
    public void onClick(View v)
    {
        // A new RecordV is made on every click, so one launch's vid3 never carries over into
        // another.
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("hpage");
        recordV.setTag("t5");
        // Any exception from stat reporting or launching is caught and logged, so a failed launch
        // leaves the click with no visible effect.
        try
        {
            StatReporter.onEvent("Ranking_click");
            String programId = String.valueOf(program.getId());
            recordV.setVid3(programId);
            // The id and the isYss value are both passed as strings. The activity is read from the
            // adapter's fragment at click time, not when the listener was built.
            ActivityLauncher.openProgramDetailByType(adapter.fragment.getActivity(), programId, String.valueOf(program.getIsYss()), recordV);
        } catch (Exception e)
        {
            Log.w("HotProgramClickListener", "Failed to open program detail", e);
        }
    }
}
