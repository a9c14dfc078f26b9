package com.tortemex.ipush.client.version;

/**
 * An event of a DataClient. Types: 0 a packet arrived (MessageEvent), 1 connected
 * (ConnectEvent), 2 the connection broke (ClientVersionProvider).
 */
public interface ClientEvent {

    int getType();
}
