/*
 * Receives the binder of PushService after PushManager.setTags binds it, passes the new tags to it
 * once, then unbinds.
 */
package com.tortemex.ipush.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.service.PushBinder;

final class TagServiceConnection implements ServiceConnection {
	final String[] tags;
	final Context context;

	TagServiceConnection(String[] strings, Context context) {
		this.tags = strings;
		this.context = context;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder ibinder) {
		try {
			// The class name is checked before the cast; any other binder class is only logged.
			if (ibinder.getClass().getName()
					.equals("com.tortemex.ipush.client.service.PushBinder")) {
				PushBinder ibi = (PushBinder) ibinder;
				try {
					ibi.resolveHosts(tags);
				} catch (Exception exc) {
					Log.w("iPush", "setTags : " + exc.getMessage());
				}
			} else {
				Log.w("iPush", "ibinder-ClassName : "
						+ ibinder.getClass().getName());
			}
			// Unbinds after this one callback, whether or not the tags were passed on.
			context.unbindService(this);
		} catch (Exception exc) {
			Log.w("iPush", "setTags : " + exc.getMessage());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
