package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends ReportInfo {
    private String pluginKey;
    public boolean enabled = false;


    public static PluginInfo parse(Map<String, String> metaData) {
        if (metaData == null || metaData.size() <= 0) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 137));
            return null;
        }
        PluginInfo info = new PluginInfo();
        String enabled = metaData.get(HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (!TextUtils.isEmpty(enabled)) {
            info.setEnabled(String.valueOf(1).equals(enabled));
        }

        String pkgKey = metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        if (!TextUtils.isEmpty(pkgKey)) {
            info.setPluginKey(pkgKey);
        }

        parseFields(metaData, info);
        return info;
    }

    public boolean hasPkgName() {
        return !TextUtils.isEmpty(pkgName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 240), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(pluginKey)) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), pluginKey);
        }
        putFields(map);
        return map;
    }

    public String getIdentifier() {
        if (!TextUtils.isEmpty(pkgName)) {
            return pkgName;
        }
        return appVersion;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 178) + appVersion + HexDecryptUtils.decrypt(new byte[]{}, 1) + pkgName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 52) + reportType + Base64DecryptUtils.decrypt(new byte[]{}, 220) + enabled
                    + Base64DecryptUtils.decrypt(new byte[]{}, 118) + adId + Base64DecryptUtils.decrypt(new byte[]{}, 248);
        }
        return super.toString();
    }
}
