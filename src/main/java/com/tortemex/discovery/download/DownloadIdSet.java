/*
 * Keeps an ordered list of non-negative download ids without duplicates, guarding each mutation
 * with a private lock object.
 */
package com.tortemex.discovery.download;

import java.util.ArrayList;

class DownloadIdSet {
	private final byte[] lock;
	private final ArrayList<Long> ids;

	public DownloadIdSet() {
		this.lock = new byte[0];
		this.ids = new ArrayList<Long>();
	}

	/**
	 * Returns the oldest added id still present, or -1 when empty.
	 */
	public long firstId() {
		return this.ids.size() == 0 ? -1 : this.ids.get(0);
	}

	public void addAll(final long[] downloadIds) {
		if ((downloadIds != null) && (downloadIds.length != 0)) {
			for (final long downloadId : downloadIds) {
				this.add(downloadId);
			}
		}
	}

	/**
	 * Negative ids and ids already present are rejected with false; the batch forms silently skip
	 * null or empty arrays.
	 */
	public boolean add(final long downloadId) {
		boolean added = false;
		if ((downloadId >= 0) && !this.ids.contains(downloadId)) {
			synchronized (this.lock) {
				this.ids.add(downloadId);
				added = true;
			}
		}
		return added;
	}

	public void removeAll(final long[] downloadIds) {
		if ((downloadIds != null) && (downloadIds.length != 0)) {
			for (final long downloadId : downloadIds) {
				this.remove(downloadId);
			}
		}
	}

	public boolean remove(final long downloadId) {
		boolean removed = false;
		if (downloadId >= 0) {
			final int index = this.ids.indexOf(downloadId);
			if (index >= 0) {
				synchronized (this.lock) {
					this.ids.remove(index);
					removed = true;
				}
			}
		}
		return removed;
	}
}
