package com.tortemex.discovery.download;

/**
 * Ends a download run with the status to record for it: DownloadWorker and FileStorage throw it,
 * and the worker stores getFinalStatus() on the downloads row.
 */
class StopRequestException extends Exception {

	private final int finalStatus;

	public StopRequestException(int finalStatus, String message) {
		super(message);
		this.finalStatus = finalStatus;
	}

	public StopRequestException(int finalStatus, String message, Throwable cause) {
		super(message, cause);
		this.finalStatus = finalStatus;
	}

	public int getFinalStatus() {
		return finalStatus;
	}
}
