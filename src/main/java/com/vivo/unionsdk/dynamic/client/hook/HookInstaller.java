package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Installs the plug-in client's hooks into the host before the client goes on. The built-in client
 * needs none, so it goes on at once.
 */
public class HookInstaller {

    public static void install(Context context, String hookArg, SafetyTask then) {
        if (Helpers.isDynamicEnv()) {
            LOG.w("HookInstaller", "plug-in hooks are not available: " + hookArg);
        }
        // then always runs, on the calling thread, whichever environment it is; hookArg is only
        // logged.
        then.run();
    }
}
