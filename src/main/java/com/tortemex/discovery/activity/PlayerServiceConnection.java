/*
 * Service connection that hands the play service binder to the activity once bound; disconnection
 * runs no code.
 */
package com.tortemex.discovery.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.discovery.service.PlayServiceBinder;

class PlayerServiceConnection implements ServiceConnection {

	final MiniPlayBaseActivity activity;

	PlayerServiceConnection(MiniPlayBaseActivity miniPlayBaseActivity) {
		activity = miniPlayBaseActivity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		try {
			// A binder of another type throws ClassCastException here, which ends in the catch
			// like any exception from onPlayServiceBound.
			activity.onPlayServiceBound((PlayServiceBinder) service);
		} catch (Exception e) {
			// failures while binding are ignored
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
	}
}
