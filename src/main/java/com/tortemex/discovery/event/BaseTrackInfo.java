/*
 * Plain base holding a message, a type label and a success flag.
 */
package com.tortemex.discovery.event;

public class BaseTrackInfo {
	public String message;
	public String type;
	public boolean success;
}
