package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.PluginInfo;

public class RestoreLoginStateCommand extends BaseCommand {

    /**
     * info must not be null, because each getter is called on it.
     */
    public void setCommandPrams(PluginInfo info) {
        put("openId", info.getOpenId());
        put("authToken", info.getAuthToken());
        put("userName", info.getUserName());
    }

    /** the parent account of a child account */
    public void addParentParam(PluginInfo parent) {
        put("parentOpenId", parent.getOpenId());
        put("parentAuthToken", parent.getAuthToken());
    }
}
