package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.framework.base.common.registry.ModuleProvider;
import sdk.framework.base.common.registry.api.CoreService;
import sdk.framework.plugins.core.impl.CoreServiceImpl;

public final class ModuleRegistry implements ModuleProvider {

    private static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> SdkModuleRegistry_MODULE_CLASS = new SparseArray<>();
        SdkModuleRegistry_MODULE_CLASS.put(0, new CoreServiceImpl());
        modules.put(CoreService.class, SdkModuleRegistry_MODULE_CLASS);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getModules() {
        return modules;
    }

}
