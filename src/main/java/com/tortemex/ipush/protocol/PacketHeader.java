package com.tortemex.ipush.protocol;

import com.tortemex.ipush.protocol.field.LengthField;

/**
 * The 5-byte header in front of every frame: byte 0 is the packet type, bytes 1 to 4 the
 * LengthField with the body length.
 */
public class PacketHeader {

    public static final int SIZE = 1 + LengthField.SIZE;

    private final LengthField lengthField;

    PacketHeader(LengthField lengthField) {
        this.lengthField = lengthField;
    }

    public LengthField getLengthField() {
        return lengthField;
    }

    public long getBodyLength() {
        return lengthField.getValue();
    }
}
