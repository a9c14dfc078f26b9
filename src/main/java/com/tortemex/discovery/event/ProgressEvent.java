package com.tortemex.discovery.event;

/**
 * Upload progress or failure of one UGC upload, posted on the EventBus.
 */
public class ProgressEvent {
	public String type;
	public boolean success;
	public String message;
	public int id;
	public double progress;

	public ProgressEvent(int id, String type, double progress, boolean success) {
		this.id = id;
		this.type = type;
		this.progress = progress;
		this.success = success;
	}

	public ProgressEvent(int id, boolean success, String message, String type) {
		this.id = id;
		this.success = success;
		this.message = message;
		this.type = type;
	}
}
