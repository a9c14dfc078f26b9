/*
 * Runs on the plugin worker looper and hands each queued PluginMessage with what 1 to its plugin's
 * onEvent. It unwraps a PluginPayload for each plugin the same way dispatchEvent does.
 */
package com.ut.mini.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the plugin worker thread, used to asynchronously handle plugin events
 */
class PluginMessageHandler extends Handler {
	final PluginManager owner;
	
	PluginMessageHandler(PluginManager mgr, Looper looper) {
		super(looper);
		owner = mgr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// plugin event message
		if (msg.what == 1) {
			if(msg.obj instanceof PluginMessage) {
				PluginMessage event = (PluginMessage)msg.obj;
				PluginBase listener = event.getListener();
				int evId = event.getEventId();
				Object payload = event.getPayload();
				
				if(listener != null) {
					try {
						if( payload instanceof PluginPayload ) {
							PluginPayload pp = (PluginPayload)payload;
							if(pp.shouldDispatch(listener)) {
								listener.onEvent(evId, pp.getPayload(listener));
							}
						} else {
							listener.onEvent(evId, payload);
						}
					} catch (Throwable tr) {
						// Caught so that one failing plugin does not end the worker thread's
						// message loop.
						tr.printStackTrace();
					}
				}
			}
		}
	}
}
