package com.vivo.unionsdk.cmd;

/**
 * Carries no parameters of its own; it is sent as it is.
 */
public class ConfigurationChangedCommand extends BaseCommand {
}
