package com.tortemex.ipush.protocol;

import com.tortemex.ipush.protocol.field.LengthField;

/**
 * Makes the header of the protocol this client speaks.
 */
public class ProtocolFactory {

    public PacketHeader create() {
        return new PacketHeader(new LengthField());
    }
}
