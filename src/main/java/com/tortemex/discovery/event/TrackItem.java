package com.tortemex.discovery.event;

public class TrackItem extends BaseTrackInfo {
	public TrackItem(int id, boolean selected, String title, String subtitle) {
		this.selected = selected;
		this.title = title;
		this.subtitle = subtitle;
	}
}
