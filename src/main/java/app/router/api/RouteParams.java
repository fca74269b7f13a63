package app.router.api;

import java.util.HashMap;

public class RouteParams {
    public void setParams(HashMap<String, String> metaParams) {
        throw null;
    }

    public String getUrl() {
        throw null;
    }

    public int getCode() {
        throw null;
    }

}
