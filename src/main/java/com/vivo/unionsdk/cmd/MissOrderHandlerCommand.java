package com.vivo.unionsdk.cmd;

/**
 * Sets no parameters; sending the command is the whole request.
 */
public class MissOrderHandlerCommand extends BaseCommand {
}
