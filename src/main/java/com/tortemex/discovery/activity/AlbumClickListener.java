/*
 * Opens the detail page of the program now playing when the album area is clicked. It acts only
 * once PlayerActivity has loaded a program whose status is "1", and then reports the click under
 * two event names.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class AlbumClickListener implements View.OnClickListener {
	final PlayerActivity activity;

	AlbumClickListener(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null program, a null status or any other status value makes the click do nothing,
		// including no statistics.
		if (activity.program != null
				&& activity.program.getProgramStatus() != null
				&& activity.program.getProgramStatus().equals("1")) {
			ActivityLauncher.openProgramDetailByType(
					activity,
					String.valueOf(activity.program.getId()),
					String.valueOf(activity.program.getIsYss()),
					activity.playRecord);
			StatReporter.onEvent("Nowplaying_clickalbum");

            StatReporter.onEvent("Player_album_Click");
		}
	}
}
