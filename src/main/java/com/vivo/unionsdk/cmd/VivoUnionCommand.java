package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String key, String json) {
        put("key", key);
        // json is put as a plain string and is not parsed here.
        put("json", json);
    }
}
