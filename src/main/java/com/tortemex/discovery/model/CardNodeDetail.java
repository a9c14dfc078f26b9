/*
 * Carries the detail of one card node: ids, program and compere names, a title, several image
 * URLs, a list of audio streams, counts shown as text, a video flag and URL, and a player
 * background. Each field has a plain getter and setter and there is no other logic, so the class
 * works purely as a data holder that other code fills and reads.
 */
package com.tortemex.discovery.model;

import java.util.List;

class CardNodeDetail {
	/**
	 * Ids are kept as strings here, unlike the int ids of the cache records, so a caller that
	 * needs a number must parse them and handle non-numeric text.
	 */
	private String id;
	private String programId;
	private String reProgram;
	private String compere;
	private String programName;
	private String img100_100;
	private String img640_640;
	private String img180_240;
	private String img370_370;
	private String title;
	/**
	 * A primitive int, so an unset count reads as 0 rather than null.
	 */
	private int watchingNum;
	/**
	 * The list reference is stored and returned as is; it is null until set.
	 */
	private List<AudioStream> audiolist;
	/**
	 * Also an int that defaults to 0 when never set.
	 */
	private int sourceSort;
	private String videoUrl;
	private String bigPictureUrl;
	private String smallPictureUrl;
	private String middlePictureUrl;
	/**
	 * An int rather than a boolean. The class gives no meaning to particular values, and the field
	 * defaults to 0.
	 */
	private int isVideo;
	private String img297_194;
	private String img194_194;
	/**
	 * Download and collect counts are held as display strings, separate from the numeric
	 * watchingNum.
	 */
	private String downloadNumShow;
	/**
	 * Held as text; converting it to a number is left to callers.
	 */
	private String duration;
	private String collectNumShow;
	private String playerBackground;
	private String reTitle;
	private String programDetails; // 简介
	/**
	 * Returns the stored list itself, so any change a caller makes to it is visible through this
	 * object.
	 */
	public List<AudioStream> getAudiolist() {
		return audiolist;
	}
	public String getBigPictureUrl() {
		return bigPictureUrl;
	}
	public String getCollectNumShow() {
		return collectNumShow;
	}
	public String getCompere() {
		return compere;
	}
	public String getDownloadNumShow() {
		return downloadNumShow;
	}
	public String getDuration() {
		return duration;
	}
	public String getId() {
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
	
	public int getIsVideo() {
		return isVideo;
	}
	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}
	public String getPlayerBackground() {
		return playerBackground;
	}
	public String getProgramDetails() {
		return programDetails;
	}
	public String getProgramId() {
		return programId;
	}
	public String getProgramName() {
		return programName;
	}
	public String getReProgram() {
		return reProgram;
	}
	public String getReTitle() {
		return reTitle;
	}
	public String getSmallPictureUrl() {
		return smallPictureUrl;
	}
	
	public int getSourceSort() {
		return sourceSort;
	}
	public String getTitle() {
		return title;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	public int getWatchingNum() {
		return watchingNum;
	}
	
	/**
	 * Keeps the caller's list without copying, so later changes the caller makes show up here.
	 */
	public void setAudiolist(List<AudioStream> audiolist) {
		this.audiolist = audiolist;
	}
	public void setBigPictureUrl(String bigPictureUrl) {
		this.bigPictureUrl = bigPictureUrl;
	}
	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
	}
	public void setCompere(String compere) {
		this.compere = compere;
	}
	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setId(String id) {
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
	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}
	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}
	public void setPlayerBackground(String playerBackground) {
		this.playerBackground = playerBackground;
	}
	public void setProgramDetails(String programDetails) {
		this.programDetails = programDetails;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setReProgram(String reProgram) {
		this.reProgram = reProgram;
	}
	public void setReTitle(String reTitle) {
		this.reTitle = reTitle;
	}
	public void setSmallPictureUrl(String smallPictureUrl) {
		this.smallPictureUrl = smallPictureUrl;
	}
	
	public void setSourceSort(int sourceSort) {
		this.sourceSort = sourceSort;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/**
	 * Accepts any int, including negatives; no range is enforced.
	 */
	public void setWatchingNum(int watchingNum) {
		this.watchingNum = watchingNum;
	}
}
