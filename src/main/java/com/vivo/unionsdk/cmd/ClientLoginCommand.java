package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {

    /**
     * force is put as a boolean value, not as text.
     */
    public void setCommandParams(String account, boolean force) {
        put("account", account);
        put("force", force);
    }
}
