/*
 * Loads program details for the player. A successful response replaces activity.program. Only when
 * the parsed id equals the requested programId does it fill in the compere and program name and
 * load the program image and cover for the audio.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class ProgramInfoResponseListener implements Response.Listener<String> {
	final PlayerActivity activity;
	final int programId;
	final DemandAudio audio;

	ProgramInfoResponseListener(final PlayerActivity activity,
			final int programId, final DemandAudio audio) {
		this.activity = activity;
		this.programId = programId;
		this.audio = audio;
	}

	@Override
	public void onResponse(String response) {
		handleProgramResponse(response);
	}

	public void handleProgramResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse meta =
					ApiRequests
							.parseResponse(response);
			if (meta != null
					&& ApiRequests.isSuccessCode(meta.getCode()) && meta.getData() != null) {
				// activity.program is replaced even when the id does not match. AlbumClickListener
				// and the subscribe and download listeners then read this program, even though the
				// labels were not updated.
				activity.program = JsonUtils.fromJson(
						meta.getData().toString(), Program.class);
				if (activity.program != null
						&& activity.program.getId() == programId) {
					activity.compereView.setText(activity.program.getCompere());
					activity.programNameView.setText(activity.program.getProgramName());
					// 加载节目图标
					activity.loadProgramImage(activity.programImage, audio);
					// 顺便加载封面
					activity.loadCover(audio);
				}
			}
		}
	}
}
