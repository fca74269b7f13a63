package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {

    /**
     * source is an int code, put unchanged.
     */
    public void setCommandParams(int source) {
        put("source", source);
    }
}
