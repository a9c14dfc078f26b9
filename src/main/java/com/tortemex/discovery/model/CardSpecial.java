/*
 * Holds the data for one special card as private fields reached only through matching getters and
 * setters, with no logic, validation or derived values between them. Text fields, display counts
 * and several size-suffixed string fields are kept as given. Every object field starts as null and
 * updateTime starts at 0 until a setter runs. Callers read whatever was last set, and nothing ties
 * the re-prefixed fields to their unprefixed counterparts.
 */
package com.tortemex.discovery.model;

public class CardSpecial {
	/**
	 * Size-suffixed string fields such as this one are independent of each other, so setting one
	 * does not fill or change any other size.
	 */
	private String img370_370;
	private String img180_240;
	private String img100_100;
	private String reSpecialSubTitle;
	private String reSpecialTitle;
	private String img640_640;
	private String androidLogo;
	/**
	 * This count and downloadNumShow are strings meant for display, so no arithmetic or parsing
	 * happens in this class.
	 */
	private String listenNumShow;
	private String specialSubTitle;
	private String recommendLogo;
	private String img640_292;
	private String img194_194;
	private String specialTitle;
	/**
	 * The only primitive field, so it reads 0 rather than null when never set.
	 */
	private long updateTime;
	/**
	 * Spelled recommandType in both the field and its accessors, while recommendLogo uses the
	 * other spelling; renaming either one changes the accessor names that callers use.
	 */
	private String recommandType;
	private String id;
	private String img297_194;
	private String specialDesc;
	private String downloadNumShow;
	private String reSpecialDesc;
	/**
	 * Getters return the stored reference as is, so a caller sees null for any field that was
	 * never set.
	 */
	public String getAndroidLogo() {
		return androidLogo;
	}
	public String getDownloadNumShow() {
		return downloadNumShow;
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
	public String getListenNumShow() {
		return listenNumShow;
	}
	public String getReSpecialDesc() {
		return reSpecialDesc;
	}
	public String getReSpecialSubTitle() {
		return reSpecialSubTitle;
	}
	public String getReSpecialTitle() {
		return reSpecialTitle;
	}
	public String getRecommandType() {
		return recommandType;
	}
	public String getRecommendLogo() {
		return recommendLogo;
	}
	public String getSpecialDesc() {
		return specialDesc;
	}
	public String getSpecialSubTitle() {
		return specialSubTitle;
	}
	public String getSpecialTitle() {
		return specialTitle;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	/**
	 * Setters store any value, null included, without checks.
	 */
	public void setAndroidLogo(String androidLogo) {
		this.androidLogo = androidLogo;
	}
	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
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
	public void setImg640_292(String img640_292) {
		this.img640_292 = img640_292;
	}
	public void setImg640_640(String img640_640) {
		this.img640_640 = img640_640;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	public void setReSpecialDesc(String reSpecialDesc) {
		this.reSpecialDesc = reSpecialDesc;
	}
	public void setReSpecialSubTitle(String reSpecialSubTitle) {
		this.reSpecialSubTitle = reSpecialSubTitle;
	}
	public void setReSpecialTitle(String reSpecialTitle) {
		this.reSpecialTitle = reSpecialTitle;
	}
	public void setRecommandType(String recommandType) {
		this.recommandType = recommandType;
	}
	public void setRecommendLogo(String recommendLogo) {
		this.recommendLogo = recommendLogo;
	}
	public void setSpecialDesc(String specialDesc) {
		this.specialDesc = specialDesc;
	}
	public void setSpecialSubTitle(String specialSubTitle) {
		this.specialSubTitle = specialSubTitle;
	}
	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
}
