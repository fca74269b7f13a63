/*
 * Mutable holder for a route result: an integer code, a url and a string-to-string parameter map.
 */
package app.router.api;

import java.util.HashMap;

public class RouteParams {
    public int code;
    public String url;
    public HashMap<String, String> params;

    public void setParams(HashMap<String, String> metaParams) {
        params = metaParams;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

}
