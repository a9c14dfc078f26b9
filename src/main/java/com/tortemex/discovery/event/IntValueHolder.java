/*
 * Wraps a single int value that can't change after construction.
 */
package com.tortemex.discovery.event;

public class IntValueHolder {
	public final int value;

	public IntValueHolder(int value) {
		this.value = value;
	}

}
