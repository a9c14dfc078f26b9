/*
 * Describes a local audio file by path, title, duration and an added flag, with equality and
 * hashing based on the path alone.
 */
package com.tortemex.discovery.model;

class LocalMp3 {
	private String path;
	private String title;

	private long duration;
	private boolean added;

	public long getDuration() {
		return duration;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		// Hashes the path only, so entries with the same path but different titles or durations
		// hash alike. A null path hashes to 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((path == null) ? 0 : path.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LocalMp3 other = (LocalMp3) obj;
		// A null path is equal only to another null path.
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
