package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * Device ids that include the OAID.
 */
public class OaidInfo extends IdInfo {
    private final String oaid;

    public OaidInfo(String vaid, String oaid) {
        super(vaid);
        // Neither id is checked, and null is kept as given.
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
