package com.tortemex.discovery.model;

/**
 * One daily auto-download time, kept as text in the "autotimegson" preference.
 */
public class AutoDownloadTime {
	private String hourOfDay;
	private String minute;

	public String getHourOfDay() {
		return hourOfDay;
	}

	public void setHourOfDay(String hourOfDay) {
		this.hourOfDay = hourOfDay;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}
}
