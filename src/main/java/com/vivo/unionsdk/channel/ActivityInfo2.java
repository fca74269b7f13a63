package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.ParsedData;

/**
 * The config server's answer about a channel: a result code, a message and its flag.
 */
public class ActivityInfo2 extends ParsedData {
    private boolean flag;

    public boolean isSuccess() {
        // Success means a code of exactly 200; the flag is read separately.
        return getCode() == 200;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
