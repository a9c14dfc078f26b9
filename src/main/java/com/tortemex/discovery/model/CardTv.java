/*
 * Holds the data for one TV card and can turn it into a LiveAudio through convertToTv, which
 * copies a subset of its fields. The other members are plain getters and setters with no checks.
 * Object fields start as null and id and updateTime start at 0. The conversion passes along
 * whatever values are set at the moment it is called.
 */
package com.tortemex.discovery.model;

public class CardTv {
	private String img370_370;
	private String img180_240;
	private String img100_100;
	private String img640_640;
	private String androidtvurl;
	private String tvName;
	/**
	 * Kept as a string rather than a boolean, and not read anywhere in this class, including
	 * convertToTv.
	 */
	private String isAndroidtvurl;
	private String listenNumShow;
	private String nowEpg;
	private String tvLogo;
	private String img194_194;
	private String androidStream;
	private String reTvName;
	/**
	 * Like id, a primitive that reads 0 when never set; convertToTv does not pass it on.
	 */
	private long updateTime;
	private String img297_194;
	private String collectNumShow;
	/**
	 * An int here, unlike the string id of the special card class, and passed unchanged into
	 * LiveAudio.setId.
	 */
	private int id;

	/**
	 * Builds a fresh LiveAudio on each call from seven fields: name, stream, id, logo, the two
	 * display counts and androidtvurl. The image fields, nowEpg, isAndroidtvurl, reTvName and
	 * updateTime are not carried over, and this card itself is not modified.
	 */
	public LiveAudio convertToTv() {
		LiveAudio liveAudio = new LiveAudio();
		// Null fields go straight to the setters, and no defaults are filled in here.
		liveAudio.setTvname(tvName);
		liveAudio.setAndroidstream(androidStream);
		liveAudio.setId(id);
		liveAudio.setTvlogo(tvLogo);;
		liveAudio.setListenNumShow(listenNumShow);
		liveAudio.setCollectNumShow(collectNumShow);
		liveAudio.setAndroidtvurl(androidtvurl);
		return liveAudio;
	}
	public String getAndroidStream() {
		return androidStream;
	}
	public String getAndroidtvurl() {
		return androidtvurl;
	}
	public String getCollectNumShow() {
		return collectNumShow;
	}
	public int getId() {
		return id;
	}
	public String getImg100_100() {
		return img100_100;
	}
	public String getImg180_240() {
		return img180_240;
	}
	public String getImg194_194() {
		return img194_194;
	}
	public String getImg297_194() {
		return img297_194;
	}
	public String getImg370_370() {
		return img370_370;
	}
	public String getImg640_640() {
		return img640_640;
	}
	public String getIsAndroidtvurl() {
		return isAndroidtvurl;
	}
	public String getListenNumShow() {
		return listenNumShow;
	}
	public String getNowEpg() {
		return nowEpg;
	}
	public String getReTvName() {
		return reTvName;
	}
	public String getTvLogo() {
		return tvLogo;
	}
	public String getTvName() {
		return tvName;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setAndroidStream(String androidStream) {
		this.androidStream = androidStream;
	}
	public void setAndroidtvurl(String androidtvurl) {
		this.androidtvurl = androidtvurl;
	}
	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImg100_100(String img100_100) {
		this.img100_100 = img100_100;
	}
	public void setImg180_240(String img180_240) {
		this.img180_240 = img180_240;
	}
	public void setImg194_194(String img194_194) {
		this.img194_194 = img194_194;
	}
	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}
	public void setImg370_370(String img370_370) {
		this.img370_370 = img370_370;
	}
	public void setImg640_640(String img640_640) {
		this.img640_640 = img640_640;
	}
	public void setIsAndroidtvurl(String isAndroidtvurl) {
		this.isAndroidtvurl = isAndroidtvurl;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	public void setNowEpg(String nowEpg) {
		this.nowEpg = nowEpg;
	}
	public void setReTvName(String reTvName) {
		this.reTvName = reTvName;
	}
	public void setTvLogo(String tvLogo) {
		this.tvLogo = tvLogo;
	}
	public void setTvName(String tvName) {
		this.tvName = tvName;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
}
