/*
 * Restores listen history from the server response. Each returned DemandAudio is matched to a
 * legacy OldListenHistory by old resource id, takes that entry's last play position, and is saved
 * individually through ListenHistoryDao. Audios with no legacy match are skipped. After any
 * success code the owner deletes "history_file" and clears update flag 1, even when the list was
 * empty.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.OldListenHistory;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class HistoryMergeResponseListener implements Response.Listener<String> {
	
	final UpdateDatabaseIntentService service;
	final ArrayList<OldListenHistory> list;
	
	HistoryMergeResponseListener(UpdateDatabaseIntentService owner,final ArrayList<OldListenHistory> list){
		this.service = owner;
		this.list = list;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}
	
	public void handleResponse(String response){
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (null != httpResponse && ApiRequests.isSuccessCode(httpResponse.getCode())) {
			Type typeToken=new HistoryMergeTypeToken(this).getType();
			ArrayList<DemandAudio> history = null == httpResponse.getData() ? null : JsonUtils
					.fromJsonList(httpResponse.getData().toString(),
							typeToken);
			if (null != history && history.size() > 0) {
				for (DemandAudio audio : history) {
					// Nested scan: for example, an audio with old resource id 12 takes the
					// position of the first legacy entry with audioid 12, is saved, and the inner
					// loop breaks.
					for (OldListenHistory oldListenHistory : list) {
						if (oldListenHistory.getAudioid() == audio
								.getOldResourceId()) {
							audio.setListenPosition(oldListenHistory
									.getLastPlayPosition());
							ListenHistoryDao.saveDemandHistory(audio);
							break;
						}
					}
				}
			}
			this.service.deleteFile("history_file");
			this.service.clearUpdateFlag(1);
		}

	}

}
