/*
 * Fills the map once in the static initializer. getServiceMap returns that same HashMap instance
 * every time, so a caller that edits it changes what every later caller sees.
 */
package com.sytarel;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.net.http.registry.ServiceMapProvider;
import app.sdk.net.http.registry.api.AdRuleChecker;
import ad.config.PromoServiceImpl;

/**
 * 服务注册表。
 * <p>在索引 0 处注册 {@link PromoServiceImpl}，作为 {@link AdRuleChecker} 的实现。</p>
 */
public final class ServiceRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> handlers = new HashMap();

    static {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new PromoServiceImpl());
        handlers.put(AdRuleChecker.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return handlers;
    }
}
