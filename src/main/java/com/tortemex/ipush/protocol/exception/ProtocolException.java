package com.tortemex.ipush.protocol.exception;

/**
 * A frame that does not follow the push protocol: a bad length field or a body that cannot be
 * read as its packet type.
 */
public class ProtocolException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
