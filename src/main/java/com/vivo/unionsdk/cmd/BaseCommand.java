package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command the SDK sends to the service app: a key (the command's name) and its parameters as JSON.
 */
public abstract class BaseCommand {
    protected final Map<String, String> params = new HashMap<>();

    public String getCommandKey() {
        // The simple class name, so renaming a subclass changes the key sent.
        return getClass().getSimpleName();
    }

    protected void put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    protected void putAll(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getJsonArg() {
        // JSON field order follows the HashMap, so it is not fixed.
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
