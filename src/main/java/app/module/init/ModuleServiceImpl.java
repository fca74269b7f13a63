/*
 * Connects the module loader to an AsyncInitializer service. init starts ModuleLoader's single
 * loading pass, and addFinishListener wraps the given InitFinishListener so it runs when the
 * loader reports completion.
 */
package app.module.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.net.http.module.callback.AsyncInitializer;
import app.sdk.net.http.module.listener.InitFinishListener;

/**
 * 启动模块加载流程的 {@link AsyncInitializer}。
 */
@ServiceImpl
public class ModuleServiceImpl implements AsyncInitializer {

    /** 无需处理。 */
    @Override
    public void onAppCreate(Application appContext) {
    }


    /**
     * 发起模块加载流程。
     */
    @Override
    public void init(final Context context) {
        final ModuleLoader container = ModuleLoader.shared();

        container.init();
    }

    /**
     * 注册模块加载流程完成时的回调，完成后转调 {@code listener}。
     */
    @Override
    public void addFinishListener(final InitFinishListener listener) {
        // Replaces any listener set earlier, so only the most recent caller is notified.
        ModuleLoader.shared().setFinishListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                InitFinishListener l = listener;
                if (null != l) {
                    l.onFinish();
                }
            }
        });
    }
}
