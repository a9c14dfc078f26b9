/*
 * Has no fields; only its class tells one instance from another.
 */
package com.tortemex.discovery.event;

public class EmptyEvent {

	public EmptyEvent() {
	}

}
