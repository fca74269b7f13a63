package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app for the order that buys the licence.
 */
public class PayRequest extends BaseCommand {

    /**
     * The command key sent is "PayRequest"; a null map adds nothing, and equal keys overwrite.
     */
    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}
