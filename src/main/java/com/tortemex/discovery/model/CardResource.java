/*
 * Holds one resource card as received, with string ids, counts and duration, images in several
 * sizes plus focusMap, and reProgramName, reTitle and reSmallPictureUrl. convertToAudio turns it
 * into a DemandAudio and parses id, programId and duration to integers. All other members are
 * plain accessors.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class CardResource {
	/**
	 * Parsed by convertToAudio into the audio's own id, unlike CardProgram, which uses its
	 * resourceid for that.
	 */
	private String id;
	/**
	 * Also parsed to an int by convertToAudio; null or non-numeric text throws
	 * NumberFormatException.
	 */
	private String programId;
	private String compere;
	private String programName;
	private String isYss;
	private String listenNumShow;
	private String img100_100;
	private String img640_640;
	private String img640_292;
	private String img180_240;
	private String img370_370;
	private String img194_194;
	/**
	 * Kept only for the accessors; the converted audio does not receive it.
	 */
	private String focusMap;
	private String reProgramName;
	private String reTitle;
	private String title;
	private int watchingNum;
	/**
	 * Shared, not copied, with any audio made by convertToAudio.
	 */
	private List<AudioStream> audiolist;
	private int sourceSort;
	private String videoUrl;
	private String bigPictureUrl;
	private String smallPictureUrl;
	private String middlePictureUrl;
	private int isVideo;
	private String img297_194;
	private String downloadNumShow;
	/**
	 * Stored as text; Integer.valueOf in convertToAudio rejects values such as "" or "02:30" with
	 * NumberFormatException.
	 */
	private String duration;
	private String collectNumShow;
	/**
	 * A string here, where CardProgram uses a long; it is not copied into the converted audio.
	 */
	private String updateTime;
	/**
	 * Not read by convertToAudio; the audio id comes from id instead.
	 */
	private int resourceid;
	private String reSmallPictureUrl;
	/**
	 * Returns a new DemandAudio. isYss, focusMap, reProgramName, reTitle, reSmallPictureUrl,
	 * resourceid and updateTime are left out, and audiolist is handed over by reference. Example:
	 * id "15", programId "3" and duration "240" give an audio with id 15, program id 3 and
	 * duration 240.
	 */
	public DemandAudio convertToAudio() {
		DemandAudio audio = new DemandAudio();
		audio.setListenNumShow(listenNumShow);
		audio.setTitle(title);
		audio.setAudiolist(audiolist);
		audio.setDownloadNumShow(downloadNumShow);
		// The integer parses run at different points, so any one of them failing aborts the
		// conversion with an exception and no audio is returned.
		audio.setId(Integer.valueOf(id));
		audio.setBigPictureUrl(bigPictureUrl);
		audio.setSmallPictureUrl(smallPictureUrl);
		audio.setMiddlePictureUrl(middlePictureUrl);
		audio.setProgramId(Integer.valueOf(programId));
		audio.setCompere(compere);
		audio.setProgramName(programName);
		audio.setVideoUrl(videoUrl);
		audio.setProgramId(Integer.valueOf(programId));
		audio.setSourceSort(sourceSort);
		audio.setIsVideo(isVideo);
		audio.setCollectNumShow(collectNumShow);
		audio.setDuration(Integer.valueOf(duration));
		audio.setWatchingNum(watchingNum);
		audio.setImg100_100(img100_100);
		audio.setImg640_640(img640_640);
		audio.setImg180_240(img180_240);
		audio.setImg370_370(img370_370);
		audio.setImg297_194(img297_194);
		audio.setImg194_194(img194_194);
		// img640_292 is copied here, a size that CardProgram does not carry.
		audio.setImg640_292(img640_292);
		return audio;
	}
	/**
	 * Returns the live list, so edits made through it also reach any converted audio that shares
	 * it.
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
	public String getFocusMap() {
		return focusMap;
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
	
	public String getImg640_292() {
		return img640_292;
	}
	
	public String getImg640_640() {
		return img640_640;
	}
	public int getIsVideo() {
		return isVideo;
	}
	public String getIsYss() {
		return isYss;
	}
	public String getListenNumShow() {
		return listenNumShow;
	}
	
	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}
	
	public String getProgramId() {
		return programId;
	}
	public String getProgramName() {
		return programName;
	}
	public String getReProgramName() {
		return reProgramName;
	}
	public String getReSmallPictureUrl() {
		return reSmallPictureUrl;
	}
	
	public String getReTitle() {
		return reTitle;
	}
	public int getResourceid() {
		return resourceid;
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
	
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public int getWatchingNum() {
		return watchingNum;
	}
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
	public void setFocusMap(String focusMap) {
		this.focusMap = focusMap;
	}
	/**
	 * Nothing is checked here; text that is not a decimal int fails only when convertToAudio runs.
	 */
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
	public void setImg640_292(String img640_292) {
		this.img640_292 = img640_292;
	}
	public void setImg640_640(String img640_640) {
		this.img640_640 = img640_640;
	}
	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}
	public void setIsYss(String isYss) {
		this.isYss = isYss;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setReProgramName(String reProgramName) {
		this.reProgramName = reProgramName;
	}
	
	public void setReSmallPictureUrl(String reSmallPictureUrl) {
		this.reSmallPictureUrl = reSmallPictureUrl;
	}
	public void setReTitle(String reTitle) {
		this.reTitle = reTitle;
	}
	/**
	 * Only stored; nothing in this class reads it except its getter.
	 */
	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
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
	
	/**
	 * Accepts any text; no format is checked.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/**
	 * Copied unchanged into the audio by convertToAudio; no range is enforced.
	 */
	public void setWatchingNum(int watchingNum) {
		this.watchingNum = watchingNum;
	}
}
