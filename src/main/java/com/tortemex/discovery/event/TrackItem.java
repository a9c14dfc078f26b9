/*
 * Sets success, message and type from the selected flag, the title and the subtitle.
 */
package com.tortemex.discovery.event;

public class TrackItem extends BaseTrackInfo {
	public TrackItem(int id, boolean selected, String title, String subtitle) {
		this.success = selected;
		this.message = title;
		this.type = subtitle;
	}
}
