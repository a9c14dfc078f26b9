package com.ut.mini.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.mtl.log.e.ae;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Dispatch activity lifecycle callbacks to plugins
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleDispatcher implements
		Application.ActivityLifecycleCallbacks {

	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance.
	 */
	private static ActivityLifecycleDispatcher sInstance = null;
	
	// tracker for activity lifecycles
	private int startedCount = 0;

	// The current status of foreground or background
	boolean foreground = false;
	
	// Task to delay 'background' detection
	private ScheduledFuture<?> delayedTask = null;
	
	private Object timerLock = new Object();

	// Lifecycle listeners
	List<ActivityLifecycleListener> listeners = new LinkedList<ActivityLifecycleListener>();

	// Guard listener list
	Object listenersLock = new Object();
	
	/**
	 * Singleton pattern
	 */
	private ActivityLifecycleDispatcher() {
		
	}
	
	/**
	 * Synchronized so that two threads making the first call still create only one instance.
	 */
	public static synchronized ActivityLifecycleDispatcher getInstance() {
		if(sInstance == null) {
			sInstance = new ActivityLifecycleDispatcher();
		}
		return sInstance;
	}

	/**
	 * Add listener
	 * @param listener
	 */
	public void addListener(ActivityLifecycleListener listener) {
		if (listener != null) {
			// Listeners are added under the same lock that every dispatch loop holds, so the list
			// never changes while it is being iterated.
			synchronized (listenersLock) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (listenersLock) {
			for(ActivityLifecycleListener l : listeners) {
				l.onActivityCreated(activity, savedInstanceState);
			}
		}
	}
	
	/**
	 * Cancel the 'Enter background' detection delayed task
	 */
	private void cancelDelayedStop() {
		synchronized(timerLock) {
			// Cancels by the same id, 11, that onActivityStopped uses when it schedules
			// DelayedStopTask.
			ae.a().a(11);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		synchronized (listenersLock) {
			for(ActivityLifecycleListener l : listeners) {
				l.onActivityDestroyed(activity);
			}
		}
	}

	
	@Override
	public void onActivityPaused(Activity activity) {
		synchronized (listenersLock) {
			for(ActivityLifecycleListener l : listeners) {
				l.onActivityPaused(activity);
			}
		}
	}

	
	@Override
	public void onActivityResumed(Activity activity) {
		synchronized (listenersLock) {
			for(ActivityLifecycleListener l : listeners) {
				l.onActivityResumed(activity);
			}
		}
	}

	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		synchronized (listenersLock) {
			for(ActivityLifecycleListener l : listeners) {
				l.onActivitySaveInstanceState(activity, outState);
			}
		}
	}

	
	@Override
	public void onActivityStarted(Activity activity) {
		// A start within 1000 ms of the count reaching 0 cancels the pending background report, so
		// listeners see neither background nor a second foreground.
		cancelDelayedStop();
		startedCount++;
		
		// Entered foreground
		if (!foreground) {
			synchronized (listenersLock) {
				for(ActivityLifecycleListener l : listeners) {
					l.onEnterForeground();
				}
			}
		}
		foreground = true;
	}

	
	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
		// Only the stop that brings the count to zero schedules the report. Going from 2 to 1 does
		// nothing.
		if(startedCount == 0) {
			// Any earlier pending task is cancelled first, so at most one report is queued.
			cancelDelayedStop();
			// Report 'background' only after a short delay, so that switching between activities is not treated as leaving the app
			ae.a().a(11, new DelayedStopTask(this), 1000L);
		}
	}
}
