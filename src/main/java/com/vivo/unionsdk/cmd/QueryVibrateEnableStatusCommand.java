package com.vivo.unionsdk.cmd;

/**
 * Sets no parameters; the answer comes back as a separate callback.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
