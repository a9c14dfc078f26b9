/*
 * Holds the data for one banner entry: ids, redirect target and type, image, title and
 * description, link and activity URLs, plus nested TV details and a DemandAudio resource. Every
 * field is a String except the two nested objects. Each field has a plain getter and setter with
 * no validation, so any value, null included, passes through unchanged.
 */
package com.tortemex.discovery.model;

public class BannerData {
	private String id;
	private String redirectId;
	private String redirectType;
	private String img640_292;
	private String bannerDesc;
	private String bannerTitle;
	private String recommandType;
	private String categoryType;
	private String linkUrl;
	/**
	 * Filled only when the banner carries TV details; the class itself never sets it.
	 */
	private BannerTv tvDetails;
	/**
	 * The audio attached to the banner, kept as a DemandAudio so it can be handed straight to
	 * playback code.
	 */
	private DemandAudio resourceInfo;
	private String activityUrl;
	
	/**
	 * The integer type codes 1 to 7 are declared here, while redirectType and the other type
	 * fields are Strings, so callers must convert before comparing.
	 */
	public static final int AUDIO_PLAY = 1;
	public static final int PROGRAM = 2;
	public static final int LIVE_PLAY = 3;
	public static final int SPECIAL = 4;
	public static final int CATEGORY = 5;
	public static final int ACTIVITY = 6;
	public static final int TWY = 7;
	
	

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public BannerTv getTvDetails() {
		return tvDetails;
	}

	public void setTvDetails(BannerTv tvDetails) {
		this.tvDetails = tvDetails;
	}

	public DemandAudio getResourceInfo() {
		return resourceInfo;
	}

	public void setResourceInfo(DemandAudio resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getRecommandType() {
		return recommandType;
	}

	public void setRecommandType(String recommandType) {
		this.recommandType = recommandType;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public String getBannerTitle() {
		return bannerTitle;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getBannerDesc() {
		return bannerDesc;
	}

	public void setBannerDesc(String bannerDesc) {
		this.bannerDesc = bannerDesc;
	}

	public String getImg640_292() {
		return img640_292;
	}

	public void setImg640_292(String img640_292) {
		this.img640_292 = img640_292;
	}

	public String getId() {
		return id;
	}

	public String getRedirectId() {
		return redirectId;
	}

	public String getRedirectType() {
		return redirectType;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setRedirectId(String redirect) {
		this.redirectId = redirect;
	}
	
	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

}
