package com.ut.mini.plugin;

/**
 * Plugin event abstraction, which is sent from main thread to worker thread.
 * It may include the event information(listener, event id, payload)
 */
class PluginMessage {
	/**
	 * Plain holder with no locking. It is filled before sendMessage and only read by the worker
	 * after that.
	 */
	private int eventId = 0;
	
	private Object payload = null;
	
	private PluginBase listener = null;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	
	public void setListener(PluginBase listener) {
		this.listener = listener;
	}
	
	public void setPayload(Object payload) {
		this.payload = payload;
	}
	
	public Object getPayload() {
		return this.payload;
	}
	
	public PluginBase getListener() {
		return this.listener;
	}
}
