package com.vivo.ad.model;

import java.io.Serializable;

/**
 * What happened to an ad after it was delivered: the request it came with (sent in reports as its
 * sign), its request type, and whether its click and show have been reported.
 */
public class RequestInfo implements Serializable {
    private String requestId;
    private int requestType;
    private boolean clickReported;
    private boolean showReported;
    /**
     * This flag is separate from the click and show flags and is written only by setReported.
     */
    private boolean reported;
    private boolean opened;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Sign and key both return the request id.
     */
    public String getSign() {
        return requestId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getType() {
        return requestType;
    }

    /** The click has been reported. */
    public void setEnabled(boolean clickReported) {
        this.clickReported = clickReported;
    }

    /**
     * Returns the click-reported flag.
     */
    public boolean getCode() {
        return clickReported;
    }

    /** The show has been reported. */
    public void setStatus(boolean showReported) {
        this.showReported = showReported;
    }

    /**
     * Returns the show-reported flag.
     */
    public boolean getStatus() {
        return showReported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isReported() {
        return reported;
    }

    /** The landing page has been opened. */
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /** The key the request is known by: its id. */
    public String getKey() {
        return requestId;
    }
}
