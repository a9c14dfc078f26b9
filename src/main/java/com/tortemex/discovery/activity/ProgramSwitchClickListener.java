/*
 * Handles a tap on a program's auto-download switch. The view must be a SwitchButton, and its
 * checked state is read when onClick runs. Checked stores auto-download value 0 for the current
 * user and program and deletes the program's audios through DownloadDao. Unchecked stores value 1.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.model.Program;
import com.kyleduo.switchbutton.SwitchButton;

class ProgramSwitchClickListener implements View.OnClickListener {
	final AutoDownloadAdapter adapter;
	final Program program;

	ProgramSwitchClickListener(AutoDownloadAdapter a, Program g) {
		
		adapter = a;
		program = g;
	}
	
	@Override
    public void onClick(View v) {
        SwitchButton switchButton = (SwitchButton) v;
        boolean isChecked = switchButton.isChecked();
        if (isChecked) {
            SubscribeManager.setAutoDownload(UserHelper.getUserId(), program.getId(), 0);
            DownloadDao.deleteProgramAudios((long) program.getId());
        } else {
            SubscribeManager.setAutoDownload(UserHelper.getUserId(), program.getId(), 1);
        }
    }
}
