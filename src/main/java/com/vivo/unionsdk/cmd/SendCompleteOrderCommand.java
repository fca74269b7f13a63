package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String transNos) {
        // transNos is put as one string, exactly as given.
        put("transNos", transNos);
    }
}
