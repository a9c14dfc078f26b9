package com.tortemex.ipush.protocol.field;

import com.tortemex.ipush.protocol.exception.ProtocolException;

/**
 * The length field of a frame header: 4 bytes, big-endian, unsigned, holding the body length
 * (the 5 header bytes not counted).
 */
public class LengthField {

    public static final int SIZE = 4;

    private long value;

    /**
     * Reads the field from length bytes of buff starting at offset; length must be 4.
     */
    public void decode(byte[] buff, int offset, int length) throws ProtocolException {
        if (length != SIZE || buff.length < offset + SIZE) {
            throw new ProtocolException("length field needs " + SIZE + " bytes");
        }
        long v = 0;
        for (int i = 0; i < SIZE; i++) {
            v = (v << 8) | (buff[offset + i] & 0xFF);
        }
        value = v;
    }

    public byte[] encode() {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
