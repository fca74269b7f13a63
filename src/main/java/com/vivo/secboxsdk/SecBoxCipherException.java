package com.vivo.secboxsdk;

/**
 * A failure of the secure box, with its error code (-1 bad input, -19/-20/-21/-23 bad data, -26 crypto,
 * -1000 anything else).
 */
public class SecBoxCipherException extends Exception {
    /**
     * Fixed at construction; callers branch on this code rather than the message.
     */
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
