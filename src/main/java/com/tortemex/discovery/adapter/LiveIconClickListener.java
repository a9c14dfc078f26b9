/*
 * On a click of the live video icon, reports two stat events, records the enclosing listener's
 * audio in live listen history, then opens the video player.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class LiveIconClickListener implements View.OnClickListener {
	
	private final LiveAudio liveAudio;
	private final LiveInfoResponseListener outer;
	
	LiveIconClickListener(LiveInfoResponseListener outer, LiveAudio liveAudio) {
		this.outer = outer;
		this.liveAudio = liveAudio;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("LiveVideo_VV");
		StatReporter.onEvent("LivePlayer_videoIcon_Click");
		ListenHistoryDao.saveLiveHistory(outer.audio);				
		// The URL and id come from this listener's liveAudio while the history entry and now EPG
		// come from outer.audio; owner.context must be an Activity or the cast throws.
		ActivityLauncher.openVideoPlay((Activity)outer.owner.context, liveAudio.getAndroidtvurl(), outer.audio.getNowEpg(), outer.owner.getRecord(), liveAudio.getId(), true);
	}

}
