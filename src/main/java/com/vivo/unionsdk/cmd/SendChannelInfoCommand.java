package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channel) {
        // channel is put as given, with no check.
        put("channel", channel);
    }
}
