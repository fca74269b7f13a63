package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        // level is put as given, and no range is checked here.
        put("level", level);
    }
}
