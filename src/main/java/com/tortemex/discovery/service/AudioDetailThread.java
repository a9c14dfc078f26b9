/*
 * Turns a response body into a DemandAudio on a background thread and drives the notification
 * step. The audio is stored in the owner's bundle under "resource" and a push-access stat is
 * uploaded. The owning service then shows either an audio notification carrying a Twy entity or a
 * plain player notification.
 */
package com.tortemex.discovery.service;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.TimeUtils;

class AudioDetailThread extends Thread {
	
	final AudioDetailListener owner;
	/**
	 * Despite its name, this holds the raw response body, which run() parses.
	 */
	final String url;
	
	AudioDetailThread(AudioDetailListener owner,String response){
		super();
		this.owner = owner;
		this.url = response;
	}

	@Override
	public void run() {
		FMHttpResponse httpResponse = ApiRequests.parseResponse(this.url);
		// Only code 0 with data continues; any other outcome ends the thread with no stat and no
		// notification.
		if (null == httpResponse || 0 != httpResponse.getCode() || null == httpResponse.getData()) {
			return;
		}
		DemandAudio audio = JsonUtils.fromJson(httpResponse.getData()
				.toString(), DemandAudio.class);
		if (null == audio) {
			return;
		}
		this.owner.bundle.putParcelable("resource", audio);
		// Example: with push id 42 the stat string is the current time string followed by
		// "#pushaccess#pushid=42".
		String statUrl = TimeUtils.getCurrentTimeString()
				+ "#pushaccess#pushid=" + this.owner.pushId;
		StatUploader.sendStatUrl(statUrl);
		if ("1".equals(audio.getIsTwy())&&audio.getTwyInfo()!=null) {
			// 如果是口播直接显示口播信息
			Twy.DataEntity entity = this.owner.service.toTwyEntity(audio);
			this.owner.bundle.putParcelable("RESOURCE_TWY", entity);
			this.owner.service.showAudioNotification(audio, this.owner.bundle);
		} else {
			this.owner.service.showPlayerNotification(this.owner.bundle);
		}
	}

}
