/*
 * Adds a source id, a position, a url and a file path to the base fields. Both constructors store
 * selected in success and subtitle in type; the second puts artist into url and album into
 * filePath.
 */
package com.tortemex.discovery.event;

public class DetailedTrackItem extends BaseTrackInfo {

	private final int sourceId;
	private int position;
	public String url;
	public String filePath;

	public DetailedTrackItem(int sourceId, boolean selected, String title, String subtitle) {
		this.sourceId = sourceId;
		this.success = selected;
		this.message = title;
		this.type = subtitle;
	}

	public DetailedTrackItem(int sourceId, boolean selected, String subtitle, int position, String artist, String album) {
		this.sourceId = sourceId;
		this.success = selected;
		this.type = subtitle;
		this.position = position;
		this.url = artist;
		this.filePath = album;
	}
}
