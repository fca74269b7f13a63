package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {

    /**
     * x and y are put as given, and no bounds are checked here.
     */
    public void setCommandParams(int x, int y, boolean fullScreen, String op) {
        put("x", x);
        put("y", y);
        put("fullScreen", fullScreen);
        put("op", op);
    }
}
