/*
 * Holds one program card as received, with string ids and counts, image URLs in several sizes, an
 * audio stream list and a program logo. convertToAudio copies most fields into a new DemandAudio
 * and parses the string id and duration to numbers. getImage picks one image URL by fallback, and
 * the remaining members are plain accessors.
 */
package com.tortemex.discovery.model;

import android.text.TextUtils;

import java.util.List;

public class CardProgram {
	/**
	 * Must hold decimal integer text before convertToAudio is called, which parses it into the
	 * audio's program id.
	 */
	private String id;
	private String compere;
	private String programName;
	private String isYss;
	private String listenNumShow;
	private String img100_100;
	private String img640_640;
	private String img180_240;
	private String img370_370;
	private String title;
	private int watchingNum;
	/**
	 * Shared by reference with any audio built by convertToAudio.
	 */
	private List<AudioStream> audiolist;
	private int sourceSort;
	private String videoUrl;
	private String bigPictureUrl;
	private String smallPictureUrl;
	private String middlePictureUrl;
	private int isVideo;
	private String img297_194;
	private String img194_194;
	private String downloadNumShow;
	/**
	 * Stored as text and parsed with Integer.valueOf in convertToAudio; a null, empty or
	 * non-numeric value such as "3:20" throws NumberFormatException there.
	 */
	private String duration;
	private String collectNumShow;
	private String recProgramName;
	private String programLogo;
	/**
	 * Becomes the audio's id in convertToAudio, while id becomes its program id.
	 */
	private int resourceid;
	/**
	 * A long here and not set by convertToAudio; CardResource keeps its update time as a string
	 * instead.
	 */
	private long updateTime;
	/**
	 * Builds a DemandAudio but returns it typed as Audio. isYss, recProgramName, programLogo and
	 * updateTime are not copied, and the audio list is passed by reference, so both objects share
	 * it. Example: id "42", resourceid 7 and duration "180" give an audio with id 7, program id 42
	 * and duration 180.
	 */
	public Audio convertToAudio() {
		DemandAudio audio = new DemandAudio();
		audio.setListenNumShow(this.listenNumShow);
		audio.setImg100_100(this.img100_100);
		audio.setImg640_640(this.img640_640);
		audio.setImg180_240(this.img180_240);
		audio.setImg370_370(this.img370_370);
		audio.setSmallPictureUrl(this.smallPictureUrl);
		audio.setBigPictureUrl(this.bigPictureUrl);
		audio.setAudiolist(this.audiolist);
		audio.setTitle(this.title);
		audio.setWatchingNum(this.watchingNum);
		audio.setCompere(this.compere);
		audio.setImg297_194(this.img297_194);
		audio.setId(this.resourceid);
		// Parsing happens partway through, so a bad id throws after the earlier setters have run.
		// The half-filled audio is never returned, so callers see only the exception.
		audio.setProgramId(Integer.valueOf(this.id));
		audio.setSourceSort(this.sourceSort);
		audio.setDownloadNumShow(this.downloadNumShow);
		audio.setDuration(Integer.valueOf(this.duration));
		audio.setIsVideo(this.isVideo);
		audio.setCollectNumShow(this.collectNumShow);
		audio.setVideoUrl(this.videoUrl);
		audio.setMiddlePictureUrl(this.middlePictureUrl);
		audio.setImg194_194(this.img194_194);
		audio.setProgramName(this.programName);
		return audio;
	}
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
	/**
	 * Picks the first non-empty value of img100_100 and img370_370, otherwise returns programLogo
	 * even if that is null or empty. TextUtils.isEmpty treats both null and "" as empty. Example:
	 * img100_100 "" and img370_370 "b.png" give "b.png".
	 */
	public String getImage() {
		String img = null;
		// 先判断小图
		if(!TextUtils.isEmpty(this.img100_100)) {
			img = this.img100_100;
		}else if(!TextUtils.isEmpty(this.img370_370)) {
			img = this.img370_370;
		}else {
			img = this.programLogo;
		}
		return img;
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
	public String getIsYss() {
		return isYss;
	}
	public String getListenNumShow() {
		return listenNumShow;
	}
	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}
	public String getProgramLogo() {
		return programLogo;
	}
	public String getProgramName() {
		return programName;
	}
	public String getRecProgramName() {
		return recProgramName;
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
	
	public long getUpdateTime() {
		return updateTime;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public int getWatchingNum() {
		return watchingNum;
	}
	/**
	 * Stores the given list itself; no copy is made.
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
	/**
	 * Not validated here; bad text fails only later, in convertToAudio.
	 */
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
	public void setIsYss(String isYss) {
		this.isYss = isYss;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}
	public void setProgramLogo(String programLogo) {
		this.programLogo = programLogo;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setRecProgramName(String recProgramName) {
		this.recProgramName = recProgramName;
	}
	/**
	 * Any int is accepted; convertToAudio passes it through unchanged as the audio id.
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
	
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setWatchingNum(int watchingNum) {
		this.watchingNum = watchingNum;
	}
}
