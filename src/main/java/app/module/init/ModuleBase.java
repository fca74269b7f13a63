package app.module.init;

import android.content.Context;

/**
 * 可由 {@link ModuleLoader} 按类名加载的模块基类。
 */
public abstract class ModuleBase {

    /**
     * @param context 应用级 Context
     * @return true  表示模块初始化成功，加载器会保留该模块，
     *         false 表示模块初始化失败，加载器不保留该模块。
     */
    public abstract boolean init(Context context);
}
