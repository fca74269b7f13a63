/*
 * Loads modules by fully qualified class name, initializes each with the Application from
 * AdSdkManager, and keeps those whose init returns true. init runs this once per instance. When
 * module names exist, it reports completion only through a five-second timeout; otherwise it
 * reports at once. Completion is posted to the main thread and the listener is cleared after
 * running, so it fires at most once. setFinishListener must be called before that post runs for
 * the listener to be notified.
 */
package app.module.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.report.AdSdkManager;
import app.sdk.net.http.base.BaseSingleton;
import app.util.Logger;
import app.util.MainHandler;

/**
 * 按类名加载 {@link ModuleBase} 模块，并在加载流程结束时通知 {@link FinishListener}。
 */
public class ModuleLoader extends BaseSingleton {

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 139);
    }

    public static ModuleLoader shared() {
        return (ModuleLoader) getInstance(ModuleLoader.class);
    }

    public final List<ModuleBase> loadedModules = new ArrayList<>();
    public boolean initialized = false;

    /** 待加载的模块类名。 */
    public static final List<String> moduleClassNames = new ArrayList<>();
    public FinishListener moduleFinishListener = null;

    /** 设置模块加载流程完成时的回调。 */
    public void setFinishListener(FinishListener listener) {
        moduleFinishListener = listener;
    }

    /** 通知模块加载流程完成；type 为 2 表示超时。回调只触发一次。 */
    public void notifyFinish(int type) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 53) + type);
        // If no listener is set at call time nothing is posted, so a listener registered later
        // never hears about that completion.
        if (null != moduleFinishListener) {
            if (type == 2) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 75));
            }
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the posted task runs, so if several completions are
                    // posted, only the first to run invokes the listener.
                    FinishListener l = moduleFinishListener;
                    if (null != l) {
                        l.onFinish();
                        moduleFinishListener = null;
                    }
                }
            });
        }
    }

    public final void loadAllModules() {
        // Modules load in list order; a failing name is skipped and does not stop later ones.
        for (String path : moduleClassNames) {
            loadModule(path);
        }
    }

    /**
     * 加载指定类名的模块，并触发其初始化。
     *
     * @return true  表示模块类存在且是 ModuleBase 子类（无论其 init 结果如何），
     *         false 表示路径为空、模块类不存在、不是 ModuleBase 子类，或实例化、init 抛出异常。
     */
    public final boolean loadModule(String path) {
        if (path == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(path);
            if (ModuleBase.class.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor; any exception it or
                // init throws is caught below, and the method returns false.
                ModuleBase module = (ModuleBase) clazz.newInstance();
                boolean ok = module.init(AdSdkManager.getSharedInstance().getApplication());
                if (ok) {
                    loadedModules.add(module);
                }
                // Returns true even when init returned false, so the result does not tell callers
                // whether the module was kept.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void init() {
        // Only the first call loads modules; later calls return at once, even if names were added
        // to moduleClassNames since.
        if (initialized) {
            return;
        }
        initialized = true;

        loadAllModules();

        if (moduleClassNames.size() > 0) {
            // 存在模块时等待超时后再通知完成
            scheduleTimeout();
        } else {
            notifyFinish(1);
        }
    }

    /** 5 秒后以超时类型通知完成。 */
    public void scheduleTimeout() {
        MainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //超时
                        notifyFinish(2);
                    }
                },
                5000L);
    }

    /**
     * 模块加载流程何时算作“完成”的回调。
     */
    public interface FinishListener {
        void onFinish();
    }

    /** 标记接口；见 {@link ModuleTagImpl}。 */
    public interface ModuleTag {
    }
}
