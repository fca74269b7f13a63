package com.lannolin;

import android.util.SparseArray;

import java.util.HashMap;

import app.config.params.LifecycleServiceImpl;
import app.sdk.net.http.registry.ServiceMapProvider;
import app.sdk.net.http.registry.api.IntentHandler;

/**
 * 服务注册模块。
 * <p>
 * 在索引 0 处注册 {@link LifecycleServiceImpl}，
 * 作为 {@link IntentHandler} 接口的实现。
 * </p>
 */
public final class ServiceModule implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        // 初始化服务映射表
        SparseArray<Object> serviceArray = new SparseArray<>();
        serviceArray.put(0, new LifecycleServiceImpl());

        // 将 IntentHandler 接口映射到 LifecycleServiceImpl 实例
        serviceMap.put(IntentHandler.class, serviceArray);
    }

    /**
     * 返回当前模块注册的服务映射表。
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
