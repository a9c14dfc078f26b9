package com.tortemex.discovery.event;

/**
 * Upload progress or failure of one UGC upload, posted on the EventBus.
 */
public class ProgressEvent {
	public String type;
	public boolean success;
	public String message;

	public ProgressEvent(int id, String type, double progress, boolean success) {
		this.type = type;
		this.success = success;
	}

	public ProgressEvent(int id, boolean success, String message, String type) {
		this.success = success;
		this.message = message;
		this.type = type;
	}
}
