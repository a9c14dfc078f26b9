/*
 * Checkbox click handler for one subscription row that keeps SubscribeActivity.selectedPrograms in
 * step with the box's state as read on click, and refreshes the count text.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.view.CustomCheckBox;

class ProgramCheckClickListener implements View.OnClickListener {

    final SubscribeProgramListAdapter adapter;
    final Program program;

    ProgramCheckClickListener(SubscribeProgramListAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        if (checkBox.isChecked()) {
            // The contains guard keeps duplicates out, so the count shown matches the distinct
            // programmes chosen.
            if (!adapter.activity.selectedPrograms.contains(program)) {
                adapter.activity.selectedPrograms.add(program);
                adapter.activity.setCountText(adapter.activity.selectedPrograms.size());
            }
            // Once every programme is checked, this is select-all (as ListenHistoryCheckListener does).
            if (adapter.activity.getAnchorView()) {
                adapter.activity.onPlayPaused();
            }
        } else {
            // Unchecking a programme that is not in the list changes nothing, so the count is
            // redrawn only on a real removal.
            if (adapter.activity.selectedPrograms.contains(program)) {
                adapter.activity.selectedPrograms.remove(program);
                adapter.activity.setCountText(adapter.activity.selectedPrograms.size());
            }
        }
    }
}
