/*
 * Holds three update-check values as raw strings: a download URL, forceVersion and isCurrent.
 * Nothing here parses, compares or validates them.
 */
package com.tortemex.discovery.model;

public class Version {

	private String downloadurl;
	private String forceVersion;
	private String isCurrent;

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getForceVersion() {
		return forceVersion;
	}

	public String getIsCurrent() {
		return isCurrent;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setForceVersion(String forceVersion) {
		this.forceVersion = forceVersion;
	}

	public void setIsCurrent(String isCurrent) {
		this.isCurrent = isCurrent;
	}
}
