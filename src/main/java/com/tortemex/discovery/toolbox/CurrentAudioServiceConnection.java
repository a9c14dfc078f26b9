/*
 * One-shot connection: once bound to the audio play service, it reads the currently playing Audio
 * through AudioPlayController, hands it to the AudioCallback, then unbinds itself.
 */
package com.tortemex.discovery.toolbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;

final class CurrentAudioServiceConnection implements ServiceConnection {
	final AudioCallback listener;

	CurrentAudioServiceConnection(AudioCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		PlayServiceBinder aBinder = (PlayServiceBinder) binder;
		AudioPlayService service = null;
		Audio audio = null;
		if (aBinder != null) {
			service = aBinder.getService();
			if (service != null) {
				audio = AudioPlayController.getCurrentAudio(service);
				if (listener != null) {
					listener.onAudioReady(audio);
				}
			}
		}
		// Unbinding runs whether or not the callback was reached, so a null binder or service ends
		// the binding without calling onAudioReady.
		FMApplication.getInstance().unbindService(this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {}

}
