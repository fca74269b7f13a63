package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {

    /**
     * effectId is put as given, and no range is checked here.
     */
    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
