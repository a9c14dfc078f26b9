package com.tortemex.transmission.event;

/**
 * Receives an upload task's events (see Event.EventType).
 */
public interface EventListener {

    void onEvent(Event event);
}
