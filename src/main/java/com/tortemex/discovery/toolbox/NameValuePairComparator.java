/*
 * Orders BasicNameValuePair objects by name using case-sensitive String.compareTo. Any other
 * element type throws ClassCastException, and a null name throws NullPointerException.
 */
package com.tortemex.discovery.toolbox;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

final class NameValuePairComparator implements Comparator {

	public int compareByName(BasicNameValuePair o1, BasicNameValuePair o2) {
		return o1.getName().compareTo(o2.getName());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByName((BasicNameValuePair) first,
				(BasicNameValuePair) second);
	}

}
