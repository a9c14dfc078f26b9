/*
 * Stores a cached audio record: its program, images, operation time and type, and raw JSON text.
 * Identity rests on id alone. equals accepts either another cached record or a DemandAudio with
 * the same id, and hashCode is derived only from id.
 */
package com.tortemex.discovery.model;

class CacheDemandAudio {
	
	/**
	 * Returns true for the same object, or for a DemandAudio or CacheDemandAudio whose id matches.
	 * Null and any other type give false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean same = true;
		if(this==obj) {
			same=true;
		}else if(obj==null) {
			same=false;
		}else if(obj instanceof DemandAudio) {
			DemandAudio other = (DemandAudio) obj;
			if(id!=other.getId()) {
				same=false;
			}else {
				same=true;
			}
		}else if(obj instanceof CacheDemandAudio) {
			CacheDemandAudio other = (CacheDemandAudio) obj;
			if(id!=other.id) {
				same=false;
			}else {
				same=true;
			}
		}else {
			same=false;
		}
		return same;
	}
	
	public String getDataJson() {
		return dataJson;
	}
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public int getOperatorTime() {
		return operatorTime;
	}
	public int getOperatorType() {
		return operatorType;
	}
	public int getProgramid() {
		return programid;
	}
	public String getProgramlogo() {
		return programlogo;
	}
	public String getProgramname() {
		return programname;
	}
	public String getTitle() {
		return title;
	}
	@Override
	public int hashCode() {
		// Only id feeds the hash, matching equals; for id 7 it yields 31 * 1 + 7 = 38.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}
	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setOperatorTime(int operatorTime) {
		this.operatorTime = operatorTime;
	}
	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}
	public void setProgramid(int programid) {
		this.programid = programid;
	}
	public void setProgramlogo(String programlogo) {
		this.programlogo = programlogo;
	}
	public void setProgramname(String programname) {
		this.programname = programname;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * This is the only key for equals and hashCode, so changing it while the record sits in a
	 * HashSet or HashMap leaves it filed under the old hash.
	 */
	private int id;
	private int operatorTime;
	private int operatorType;
	private int programid;
	private String image;
	private String programname;
	private String title;
	private String dataJson;
	private String programlogo;
}
