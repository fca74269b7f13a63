package com.vivo.mobilead.util;

/**
 * The outcome of opening an ad's target.
 */
public class JumpResult {
    /**
     * Success is assumed until set otherwise; code and message then describe the failure.
     */
    public boolean success = true;
    public int code;
    public String message;
}
