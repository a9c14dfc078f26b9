/*
 * Receives broadcasts for the program detail screen and redraws its audio list. An "update_finish"
 * carrying an "_id" extra simply redraws the list. A "discovery_action_player_fav_command" whose
 * "id" matches the audio at the activity's static active index sets the activity's refreshing flag
 * from the "type" extra, then redraws. It reads the activity's adapter, list and index directly.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.model.DemandAudio;

class ProgramDetailActionReceiver extends BroadcastReceiver {
	final ProgramDetailActivity activity;

	ProgramDetailActionReceiver(ProgramDetailActivity a) {
		
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		long id = intent.getLongExtra("_id", -1L);
		if (action.equals("update_finish")) {
			// -1 is the default when the "_id" extra is absent, so broadcasts without an id do
			// nothing.
			if (id != -1L) {
				try {
					activity.audioAdapter.notifyDataSetChanged();
				} catch (Exception ignored) {
				}
			}
		} else if (action.equals("discovery_action_player_fav_command")
				&& (activity.audioAdapter != null)
				&& (ProgramDetailActivity.activeProgramIndex != -1)) {
			int playingId = intent
					.getIntExtra("id", 0);
			// The active index can point past the end of the list; the resulting
			// IndexOutOfBoundsException is swallowed and the broadcast dropped.
			try {
				DemandAudio activeAudio = activity.audioList
						.get(ProgramDetailActivity.activeProgramIndex);
				if ((activeAudio != null) && (activeAudio.getId() == playingId)) {
					int handle_flag = intent.getIntExtra("type", 0);
					// Any nonzero "type", e.g. 1, sets isRefreshing true; 0 or a missing extra
					// sets it false.
					activity.isRefreshing = handle_flag != 0;
					activity.audioAdapter.notifyDataSetChanged();
				}
			} catch (IndexOutOfBoundsException e) {
			}
		}
	}
}
