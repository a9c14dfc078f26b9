/*
 * Immutable pair of a name string and an enabled flag.
 */
package com.tortemex.discovery.event;

public class NameFlagHolder {

	public final String name;
	public final boolean enabled;

	public NameFlagHolder(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

}
