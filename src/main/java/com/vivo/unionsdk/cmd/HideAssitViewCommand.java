package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {

    /**
     * The key is "delay", but the value is in milliseconds.
     */
    public void setCommandParams(long delayMs, String op) {
        put("delay", delayMs);
        put("op", op);
    }
}
