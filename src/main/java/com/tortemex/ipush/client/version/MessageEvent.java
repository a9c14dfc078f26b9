/*
 * Carries a decoded server packet together with the client that received it, so a listener can
 * handle the packet.
 */
package com.tortemex.ipush.client.version;

import com.tortemex.ipush.client.DataClient;
import com.tortemex.ipush.protocol.message.Message2;

/**
 * Type 0: a packet arrived from the server.
 */
public class MessageEvent implements ClientEvent {

    private final Message2 packet;
    private final DataClient client;

    public MessageEvent(Message2 packet, DataClient client) {
        this.packet = packet;
        this.client = client;
    }

    public Message2 getPacket() {
        return packet;
    }

    @Override
    public int getType() {
        // Type 0 is the packet-arrived kind in ClientEvent's list of types.
        return 0;
    }
}
