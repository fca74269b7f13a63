package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {

    /**
     * Puts the launch channel and app version, each as given.
     */
    public void setParams(String channel, String appVersion) {
        put("channel", channel);
        put("appVersion", appVersion);
    }
}
