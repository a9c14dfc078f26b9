/*
 * Mutable record of public fields with no methods, carrying two long ids, byte progress, a status
 * and an attached DemandAudio.
 */
package com.tortemex.discovery.model;

public class DownloadAudio {
	public long id;
	public int order;
	public long audioTableId;
	public long currentByte;
	public long totalByte;
	public long _id;
	public int status;
	public String uri;
	public String filename;
	public int duration;
	public String logo;
	public String title;
	public DemandAudio demandAudio;

}
