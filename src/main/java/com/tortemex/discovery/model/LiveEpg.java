/*
 * Holds one channel's programme-guide data: the current and next programme with their start times,
 * a begin time and end time, a logo and a playing value. It is a plain bean of paired getters and
 * setters with no validation or logic, so every time is kept as the raw string it was given. id
 * and tvid are stored separately, and nothing here links one to the other.
 */
package com.tortemex.discovery.model;

public class LiveEpg {
	private String pname;
	private int id;
	private String nowEpg;
	private String nowStartTime;
	private String nextEpg;
	private String nextStartTime;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * Declared after its accessors; the order of field declarations makes no difference to
	 * behaviour.
	 */
	private String beginTime;
	private String epgLogp;
	private String endTime;
	private String logo;
	private int tvid;
	private String playing;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNowEpg() {
		return nowEpg;
	}

	public void setNowEpg(String nowEpg) {
		this.nowEpg = nowEpg;
	}

	public String getNowStartTime() {
		return nowStartTime;
	}

	public void setNowStartTime(String nowStartTime) {
		this.nowStartTime = nowStartTime;
	}

	public String getNextEpg() {
		return nextEpg;
	}

	public void setNextEpg(String nextEpg) {
		this.nextEpg = nextEpg;
	}

	public String getNextStartTime() {
		return nextStartTime;
	}

	public void setNextStartTime(String nextStartTime) {
		this.nextStartTime = nextStartTime;
	}

	public String getEpgLogp() {
		return epgLogp;
	}

	public void setEpgLogp(String epgLogp) {
		this.epgLogp = epgLogp;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getTvid() {
		return tvid;
	}

	public void setTvid(int tvid) {
		this.tvid = tvid;
	}

	public String getPlaying() {
		return playing;
	}

	public void setPlaying(String playing) {
		this.playing = playing;
	}

}
