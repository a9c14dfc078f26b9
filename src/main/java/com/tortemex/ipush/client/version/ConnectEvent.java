package com.tortemex.ipush.client.version;

import com.tortemex.ipush.client.DataClient;

/**
 * Type 1: the client has connected; the listener then sends its report.
 */
public class ConnectEvent implements ClientEvent {

    private final DataClient client;

    public ConnectEvent(DataClient client) {
        this.client = client;
    }

    @Override
    public int getType() {
        return 1;
    }
}
