package com.vivo.unionsdk.cmd;

/**
 * Sets no parameters of its own; it is sent as it is.
 */
public class CancelVibrateCommand extends BaseCommand {
}
