package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * Where a deeplinked app sends the user back to, and the name of its back button.
 */
public class BackUrlInfo implements Serializable {
    /**
     * Both fields are final, so an instance never changes after it is built. Either one may be
     * null.
     */
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
