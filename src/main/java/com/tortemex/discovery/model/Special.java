/*
 * Groups a special's title, description, logo and image strings with the list of its programs and
 * the list of its audio resources, as a plain bean with getters and setters.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class Special {

	private String androidLogo;
	private String img640_640;
	private List<Program> programList;
	private List<DemandAudio> resourceList;
	/**
	 * Stored as a String rather than an int; nothing here parses it or checks it against the size
	 * of resourceList.
	 */
	private String resourceNum;
	private String specialDesc;
	private String specialTitle;
	
	
	public String getAndroidLogo() {
		return androidLogo;
	}
	public String getImg640_640() {
		return img640_640;
	}
	/**
	 * Returns the stored list itself, so callers that modify it change this object's contents; it
	 * is null until set.
	 */
	public List<Program> getProgramList() {
		return programList;
	}
	public List<DemandAudio> getResourceList() {
		return resourceList;
	}
	public String getResourceNum() {
		return resourceNum;
	}
	public String getSpecialDesc() {
		return specialDesc;
	}
	public String getSpecialTitle() {
		return specialTitle;
	}
	public void setAndroidLogo(String androidLogo) {
		this.androidLogo = androidLogo;
	}
	public void setImg640_640(String img640_640) {
		this.img640_640 = img640_640;
	}
	public void setProgramList(List<Program> programList) {
		this.programList = programList;
	}
	public void setResourceList(List<DemandAudio> resourceList) {
		this.resourceList = resourceList;
	}
	public void setResourceNum(String resourceNum) {
		this.resourceNum = resourceNum;
	}
	public void setSpecialDesc(String specialDesc) {
		this.specialDesc = specialDesc;
	}
	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}
	
	
	

}
