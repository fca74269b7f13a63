package com.vivo.httpdns.params;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.PackageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultParamsProvider implements HostStore {

    private final Map<String, String> params = new LinkedHashMap<>();

    public DefaultParamsProvider(Context context, String appId, Config config) {
        // Derived the same way as ConfigManager's appId, so lookups and the config fetch send the
        // same value. The params go into URLs in this order.
        params.put("appid", PackageUtils.orDefaultPackage(context, appId));
        params.put("pkg", PackageUtils.getPackageName(context));
        params.put("ver", PackageUtils.getVersionName(context));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
