package com.tortemex.discovery.event;

/**
 * Asks the player to reload its play list.
 */
public class PlayListRefreshEvent {
}
