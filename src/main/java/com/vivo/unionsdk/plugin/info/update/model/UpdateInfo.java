package com.vivo.unionsdk.plugin.info.update.model;

import com.vivo.unionsdk.request.ParsedData;

/**
 * The server's answer to a plug-in update check: the APK to download and its digest.
 */
public class UpdateInfo extends ParsedData {
    /**
     * Public fields filled from the server's answer; nothing here checks them.
     */
    public boolean valid;
    public String pkgName;
    public String fileName;
    public int versionCode;
    public String downloadUrl;
    public String md5;
}
