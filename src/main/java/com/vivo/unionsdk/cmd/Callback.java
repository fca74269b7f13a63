package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command the service app sends back, by its numeric id; its parameters come as JSON.
 */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * The same registered instance parses every command with its id, so the old parameters are
     * cleared first and cannot leak into the next run.
     */
    void parse(String json) {
        params.clear();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is kept in its string form, whatever its JSON type.
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // a command without readable parameters runs with none
        }
    }

    /** runs the command; fromRemote is true when it came from the service app */
    public abstract void doExec(Context context, boolean fromRemote);
}
