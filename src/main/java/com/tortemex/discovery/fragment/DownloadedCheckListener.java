/*
 * Click handler for one downloaded row's checkbox. It matches the fragment's selectedPrograms to
 * the checkbox state after the click. It then has the fragment refresh its selection UI and send
 * the new selected count to the activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.view.CustomCheckBox;

class DownloadedCheckListener implements View.OnClickListener {

    DownloadedCheckListener(DownloadedAdapter adapter,DownloadProgram program){
        this.adapter = adapter;
        this.program = program;
    }

    final DownloadedAdapter adapter;
    final DownloadProgram program;

    @Override
    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        // The contains checks keep each program in the list at most once, and only call remove for
        // programs already in it.
        if (checkBox.isChecked()) {
            if (!adapter.fragment.selectedPrograms.contains(program)) {
                adapter.fragment.selectedPrograms.add(program);
            }
        } else {
            if (adapter.fragment.selectedPrograms.contains(program)) {
                adapter.fragment.selectedPrograms.remove(program);
            }
        }
        adapter.fragment.refreshSelectionState();
        adapter.fragment.notifyActivityCount(adapter.fragment.selectedPrograms.size());
    }
}
