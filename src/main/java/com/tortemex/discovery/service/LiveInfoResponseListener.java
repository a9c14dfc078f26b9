/*
 * Turns a live-channel response into a LiveAudio and passes it on. The data is decoded as a
 * LiveResponse, and its channel info is filled with the current and next programme details from
 * the EPG part. The result is stored in the bundle under "tv", a push-access stat is sent, and the
 * bundle goes to LiveIntentService.dispatchBundle. An empty body, a failure code, missing data or
 * an undecodable payload returns early, so nothing is dispatched.
 */
package com.tortemex.discovery.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.LiveEpg;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.LiveResponse;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.TimeUtils;

class LiveInfoResponseListener implements Response.Listener<String> {

	final Bundle bundle;
	final int pushId;
	final LiveIntentService service;

	LiveInfoResponseListener(LiveIntentService service, Bundle bundle, int pushId) {
		this.service = service;
		this.bundle = bundle;
		this.pushId = pushId;
	}

	@Override
	public void onResponse(String response) {
		this.handleResponse(response);
	}
	
	public void handleResponse(String response){
		if (TextUtils.isEmpty(response)) {
			return;
		}
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (null == httpResponse
				|| !ApiRequests.isSuccessCode(httpResponse.getCode()) || null == httpResponse.getData()) {
			return;
		}
		LiveResponse liveResponse = JsonUtils.fromJson(httpResponse.getData()
				.toString(), LiveResponse.class);
		if (null == liveResponse) {
			return;
		}
		LiveAudio tvInfo = liveResponse.getTvinfo();
		LiveEpg tvEpg = liveResponse.getTvepg();
		// Without an EPG block, the LiveAudio keeps whatever now and next fields it was decoded
		// with.
		if (null != tvEpg) {
			tvInfo.setNowEpg(tvEpg.getNowEpg());
			tvInfo.setNowStartTime(tvEpg.getNowStartTime());
			tvInfo.setNextEpg(tvEpg.getNextEpg());
			tvInfo.setNextStartTime(tvEpg.getNextStartTime());
		}
		bundle.putParcelable("tv", tvInfo);
		String statUrl = TimeUtils.getCurrentTimeString()
				+ "#pushaccess#pushid=" + pushId;
		StatUploader.sendStatUrl(statUrl);
		service.dispatchBundle(bundle);
	}

}
