/*
 * Clears the dispatcher's foreground flag and calls onEnterBackground on every listener while
 * holding the dispatcher's listener lock.
 */
package com.ut.mini.lifecycle;

/**
 * The {@link DelayedStopTask} runs on worker thread
 */
class DelayedStopTask implements Runnable {
	final ActivityLifecycleDispatcher owner;
	
	DelayedStopTask(ActivityLifecycleDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.foreground = false;
		synchronized(owner.listenersLock) {
			for(ActivityLifecycleListener l : owner.listeners) {
				l.onEnterBackground();
			}
		}
	}
}
