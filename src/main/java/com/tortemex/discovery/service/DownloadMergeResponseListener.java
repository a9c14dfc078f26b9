/*
 * Merges server-side DemandAudio records with the legacy download list. Each returned audio is
 * matched to an OldDownloadAudio by old resource id: matches take the local file name, and audios
 * without a match are removed. The remaining ones are saved through DownloadDao. On any success
 * code the owner deletes "download_file" and clears update flag 256, even when nothing was saved.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.OldDownloadAudio;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

class DownloadMergeResponseListener implements
		Response.Listener<String> {
	
	final UpdateDatabaseIntentService service;
	/**
	 * Legacy downloads that supply the file names to carry over, matched by audio id.
	 */
	final ArrayList<OldDownloadAudio> list;
	
	DownloadMergeResponseListener(final UpdateDatabaseIntentService owner,final ArrayList<OldDownloadAudio> list){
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
			Type typeToken=new DownloadMergeTypeToken(this).getType();
			ArrayList<DemandAudio> downloads = null == httpResponse.getData() ? null : JsonUtils
					.fromJsonList(httpResponse.getData().toString(),
							typeToken);
			if (null != downloads && downloads.size() > 0) {
				Iterator<DemandAudio> iter = downloads.iterator();
				while (iter.hasNext()) {
					DemandAudio audio = iter.next();
					boolean flag = false;
					// Each audio gets a linear scan where the first match wins; for example, an
					// audio with old resource id 7 takes the file name of the first legacy entry
					// whose audioid is 7.
					for (OldDownloadAudio downloadAudio : list) {
						if (downloadAudio.getAudioid() == audio
								.getOldResourceId()) {
							flag = true;
							audio.setAudiofilename(downloadAudio
									.getAudiofilename());
							break;
						}
					}
					if (!flag) {
						iter.remove();
					}
				}
				if (downloads.size() > 0) {
					DownloadDao.saveDemandAudios(downloads);
				}
			}
			this.service.deleteFile("download_file");
			this.service.clearUpdateFlag(256);
		}

	}

}
