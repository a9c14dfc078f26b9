/*
 * Program callback that opens the detail screen of the program behind a clicked demand audio.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ProgramListener;

class ProgramDetailCallback implements ProgramListener {
    final DemandAudioClickListener parent;

    ProgramDetailCallback(DemandAudioClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgram(Program program) {
        // The current player's RecordV is passed as the visit record. If the play service, its
        // player or the program is missing, the exception is swallowed and nothing opens.
        try {
            ActivityLauncher.openProgramDetailByType(parent.activity,
                    String.valueOf(program.getId()),
                    String.valueOf(program.getIsYss()),
                    parent.activity.playService.getMediaPlayer().getmRecordV());
        } catch (Exception e) {
        }
    }
}
