package com.vivo.httpdns.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one step of a lookup.
 */
public class NetRecord {

    /**
     * Holds the step's name, not a host.
     */
    private final String domain;
    private final String ipAddress;
    private final int code;
    private final long elapsedTime;
    private final long blockedTime;

    public NetRecord(String domain, String ipAddress, int code, long elapsedTime, long blockedTime) {
        this.domain = domain;
        this.ipAddress = ipAddress;
        this.code = code;
        this.elapsedTime = elapsedTime;
        this.blockedTime = blockedTime;
    }

    /** The step's name. */
    public String getDomain() {
        return domain;
    }

    /** The server asked. */
    public String getIpAddress() {
        return ipAddress;
    }

    /** Time spent in this step, ms. */
    public long getElapsedTime() {
        return elapsedTime;
    }

    /** Time from the start of the lookup to the end of this step, ms. */
    public long getBlockedTime() {
        return blockedTime;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With these value types, put throws only for a null name. A null step name, though,
            // leaves the "step" key out.
            json.put("step", domain).put("server", ipAddress).put("code", code)
                    .put("elapsed", elapsedTime).put("blocked", blockedTime);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
