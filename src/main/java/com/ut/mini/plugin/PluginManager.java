/*
 * Holds the registered plugins and delivers numbered events to each plugin whose getEventIds
 * contains the event. Event 1 and plugins registered as synchronous get onEvent on the calling
 * thread. Other plugins receive a PluginMessage, posted with what 1 to a worker HandlerThread that
 * is started on the first dispatch, where PluginMessageHandler calls them. On API 14 and above the
 * instance turns background entry into event 2 and foreground entry into event 8.
 */
package com.ut.mini.plugin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.mtl.log.b_2;
import com.alibaba.mtl.log.e.q;
import com.ut.mini.lifecycle.ActivityLifecycleListener;
import com.ut.mini.lifecycle.ActivityLifecycleRegistrar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The manager for plugins
 */
public class PluginManager implements ActivityLifecycleListener {
	
	// Singleton instance
	private static PluginManager sInstance = new PluginManager();
	
	private HandlerThread workerThread = null;
	private Handler workerHandler = null;
	
	// Plugins whose events are dispatched on the calling thread
	private List<PluginBase> syncPlugins = new LinkedList<PluginBase>();
	private List<String> pluginNames = new ArrayList<String>();
	
	private List<String> ignoredNames = new ArrayList<String>();
	
	/**
	 * Plugins in registration order, without duplicates; syncPlugins holds the subset that is
	 * called on the caller's thread.
	 */
	private List<PluginBase> plugins = new LinkedList<PluginBase>();
	
	static public PluginManager getInstance() {
		return sInstance;
	}
	
	private PluginManager() {
		// From ICE_CREAM_SANDWICH on, listen to the activity lifecycle callbacks
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ActivityLifecycleRegistrar.registerListener(this);
		}
	}
	
	
	private void startWorkerThread() {
		workerThread = new HandlerThread("UT-PLUGIN-ASYNC");
		workerThread.start();
		workerHandler = new PluginMessageHandler(this, workerThread.getLooper());
	}
	
	
	private PluginContext createPluginContext() {
		PluginContext context = new PluginContext();
		context.setContext(b_2.a().d());
		
		if(q.b()) {
			// Debug is set only when q.b() returns true; otherwise the context keeps whatever it
			// holds by default.
			context.setDebug(q.b());
		}
		return context;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
	}
	
	@Override
	public void onEnterBackground() {
		this.dispatchEvent(2, null);
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
	}
	
	@Override
	public void onEnterForeground() {
		this.dispatchEvent(8, null);
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}

	/**
	 * Ignores null and already registered plugins. The context is attached before onRegister, so
	 * the plugin can use it there.
	 */
	public synchronized void registerPlugin(PluginBase base, boolean isAsynchronous) {
		if(base != null && !plugins.contains(base)) {
			// For some plugins, send events synchronously
			base.setContext(createPluginContext());
			plugins.add(base);
			if (!isAsynchronous) {
				syncPlugins.add(base);
			}
			base.onRegister();
		}
	}
	
	
	/**
	 * Scans the whole array without stopping early; a null array gives false.
	 */
	private boolean containsEvent(int event, int[] eventIds) {
		boolean found = false;
		if(eventIds != null) {
			for(int eventId : eventIds) {
				if (eventId == event) {
					found = true;
				}
			}
		}
		return found;
	}
	
	/**
	 * Returns true if any matching plugin was called without throwing or had a message queued, so
	 * false means that no matching plugin was reached. With a PluginPayload, each plugin gets its
	 * own payload and is skipped when shouldDispatch rejects it. Synchronous plugins run while
	 * this lock is held.
	 */
	public synchronized boolean dispatchEvent(int event, Object param) {
		// The worker thread is started lazily, even when no plugin matches the event.
		if(workerHandler == null) {
			startWorkerThread();
		}
		boolean success = false;
		if (plugins.size() > 0) {
			for (PluginBase base : plugins) {
				int[] eventsIds = base.getEventIds();
				if(eventsIds != null && containsEvent(event, eventsIds)) {
					// Event 1 and synchronous plugins are handled on the calling thread
					if(event == 1 || (syncPlugins != null && syncPlugins.contains(base))) {
						try {
							if( param instanceof PluginPayload) {
								PluginPayload pp = (PluginPayload)param;
								if(pp.shouldDispatch(base)) {
									base.onEvent(event, pp.getPayload(base));
								}
							} else {
								base.onEvent(event, param);
							}
							success = true;
						} catch (Throwable tr) {
							// A throwing plugin is logged, and the loop moves on to the next
							// plugin.
							tr.printStackTrace();
						}
					} else {
						PluginMessage msg = new PluginMessage();
						msg.setEventId(event);
						msg.setPayload(param);
						msg.setListener(base);
				
						Message workerMessage = Message.obtain();
						// plugin event message
						workerMessage.what = 1;
						workerMessage.obj = msg;
					
						workerHandler.sendMessage(workerMessage);
						// Counts as success once queued; the plugin's own outcome is not known
						// here.
						success = true;
					}
				}
			}
		}
		return success;
	}
}
