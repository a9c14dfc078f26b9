/*
 * Orders dynamic items by update time, newest first, for the sort in ListenDynamicSync.
 */
package com.tortemex.discovery.sync;

import com.tortemex.discovery.model.ListenDynamicItem;

import java.util.Comparator;

final class DynamicTimeComparator implements Comparator<ListenDynamicItem> {
	
	@Override
	public int compare(ListenDynamicItem left, ListenDynamicItem right) {
		return compareUpdateTime(left,right);
	}

	/**
	 * Example: left 200 and right 100 give -1, so left sorts first. Equal times give 0, and
	 * because Collections.sort is stable those items keep their order.
	 */
	public int compareUpdateTime(ListenDynamicItem left, ListenDynamicItem right) {
		final long leftTime = left.getDynamicUpdateTime();
		final long rightTime = right.getDynamicUpdateTime();
		
		int result = 0;
		
		if (leftTime > rightTime) {
			result = -1;
		} else if (leftTime < rightTime) {
			result = 1;
		}
		
		return result;
	}
	
}
