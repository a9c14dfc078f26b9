package com.tortemex.discovery.event;

public class DetailedTrackItem extends BaseTrackInfo {

	private final int sourceId;
	private int position;
	public String artist;
	public String album;

	public DetailedTrackItem(int sourceId, boolean selected, String title, String subtitle) {
		this.sourceId = sourceId;
		this.selected = selected;
		this.title = title;
		this.subtitle = subtitle;
	}

	public DetailedTrackItem(int sourceId, boolean selected, String subtitle, int position, String artist, String album) {
		this.sourceId = sourceId;
		this.selected = selected;
		this.subtitle = subtitle;
		this.position = position;
		this.artist = artist;
		this.album = album;
	}
}
