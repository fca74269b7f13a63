package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app whether the account holds the licence.
 */
public class VerifyRequest extends BaseCommand {

    /**
     * The command key sent is "VerifyRequest"; a null map adds nothing, and equal keys overwrite.
     */
    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}
