/*
 * Stores a cached program record (name, description, image, operation time and type), keyed by id.
 * equals treats a Program or another CacheProgram with the same id as equal, and hashCode uses
 * only id so the two stay consistent.
 */
package com.tortemex.discovery.model;

class CacheProgram {
	/**
	 * Null, a different id, and any type other than Program or CacheProgram all return false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean same = true;
		if(this==obj) {
			same=true;
		}else if(obj==null) {
			same=false;
		}else if(obj instanceof Program) {
			Program other = (Program) obj;
			if(id!=other.getId()) {
				same=false;
			}else {
				same=true;
			}
		}else if(obj instanceof CacheProgram) {
			CacheProgram other = (CacheProgram) obj;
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

	/**
	 * Same as Program.hashCode, since a Program with this id is equal to this record.
	 */
	@Override
	public int hashCode() {
		// For id 5 this gives 36, the same as 31 * 1 + 5. A sum near Integer.MAX_VALUE wraps to a
		// negative number, which is still a valid hash.
		return id + 31;
	}
	
	public String getDescription() {
		return description;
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
	public String getProgramname() {
		return programname;
	}
	public void setDescription(String description) {
		this.description = description;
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
	public void setProgramname(String programname) {
		this.programname = programname;
	}
	private int id;
	private int operatorTime;
	private int operatorType;
	private String programname;
	private String description;
	private String image;
}
