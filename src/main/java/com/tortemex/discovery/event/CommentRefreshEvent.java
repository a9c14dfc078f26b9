package com.tortemex.discovery.event;

/**
 * Asks the player to reload the comments of the audio with this id.
 */
public class CommentRefreshEvent {
	public int audioId;
}
