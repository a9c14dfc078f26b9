/*
 * Wraps one ListenFriends object in a final field set by the constructor.
 */
package com.tortemex.discovery.event;

import com.tortemex.discovery.model.httpModel.ListenFriends;

public class ListenFriendsHolder {
	public final ListenFriends friends;

	public ListenFriendsHolder(ListenFriends friends) {
		this.friends = friends;
	}
}
