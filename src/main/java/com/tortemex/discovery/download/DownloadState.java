/*
 * Mutable per-download counters that DownloadWorker updates during one transfer, seeded from a
 * DownloadInfo's uri, file name and byte counts.
 */
package com.tortemex.discovery.download;

class DownloadState {
	
	public boolean hasStarted = false;
	public long totalBytes = -1;
	public long currentBytes = 0;
	
	public boolean reportedDone = false;
	public long lastReportedBytes = 0;
	public long lastReportTime = 0;
	
	public int retryCount = 1;
	
	public long expectedLength = -1;	// -1 = unknown yet.
	
	/**
	 * Smoothed bytes-per-second estimate kept by DownloadWorker.reportProgress, together with the
	 * time and byte count of the last sample.
	 */
	public long speedSamples;
	public long lastSampleTime;
	public long lastSampleBytes;
	
	public String fileUri;
	public String fileName;
	
	public DownloadState(DownloadInfo downloadInfo) {
		this.fileUri = downloadInfo.uri;
		this.fileName = downloadInfo.fileName;
		
		this.totalBytes = downloadInfo.totalBytes;
		this.currentBytes = downloadInfo.currentBytes;
	}
	
}
