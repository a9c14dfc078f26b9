/*
 * Binder that hands out the AudioPlayService it was built with through getService().
 */
package com.tortemex.discovery.service;

import android.os.Binder;

public class PlayServiceBinder extends Binder {

	final AudioPlayService service;

	public PlayServiceBinder(AudioPlayService service) {
		this.service = service;
	}

	public AudioPlayService getService() {
		return service;
	}
}
