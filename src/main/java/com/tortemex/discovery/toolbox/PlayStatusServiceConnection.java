/*
 * One-shot connection: it asks the bound audio play service for its FMMediaPlayer, passes the
 * player's int play status to the PlayStatusCallback, then unbinds.
 */
package com.tortemex.discovery.toolbox;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.service.PlayServiceBinder;

final class PlayStatusServiceConnection implements ServiceConnection {
	final PlayStatusCallback listener;

	PlayStatusServiceConnection(PlayStatusCallback l) {
		listener = l;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		PlayServiceBinder binder = (PlayServiceBinder) iBinder;
		AudioPlayService service = null;
		FMMediaPlayer player = null;
		int status;
		if (binder != null) {
			service = binder.getService();
			if (service != null) {
				player = service.getMediaPlayer();
				if (player != null) {
					status = player.getPlayStatus();
					if (listener != null) {
						listener.onPlayStatus(status);
					}
				}
			}
		}
		// The unbind always runs, so if the binder, service or player is null, the callback is
		// never called and the connection is still released.
		FMApplication.getInstance().unbindService(this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
