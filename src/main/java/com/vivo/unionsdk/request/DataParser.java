package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {

    /**
     * May throw JSONException when a field it needs is missing.
     */
    public abstract ParsedData parseData(JSONObject data) throws JSONException;

    /** true when the answer is parsed whatever its result code */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
