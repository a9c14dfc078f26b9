package com.tortemex.discovery.event;

public class BaseTrackInfo {
	public String title;
	public String subtitle;
	public boolean selected;
}
