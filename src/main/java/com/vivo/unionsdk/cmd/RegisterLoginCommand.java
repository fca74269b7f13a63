package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {

    /**
     * All four values are strings, put as given.
     */
    public void setCommandParams(String account, String token, String source, String extra) {
        put("account", account);
        put("token", token);
        put("source", source);
        put("extra", extra);
    }
}
