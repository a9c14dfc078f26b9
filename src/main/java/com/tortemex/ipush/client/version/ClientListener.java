package com.tortemex.ipush.client.version;

/**
 * Receives a DataClient's events, on the thread that connects and reads.
 */
public interface ClientListener {

    void onEvent(ClientEvent event);
}
