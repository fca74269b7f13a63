package com.vivo.sdkplugin.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** A registered plugin whose package name is its own key (its app version) gives its session id. */
    @Test
    public void pluginKeyedByItsPackageGivesItsSessionId() {
        Application app = RuntimeEnvironment.getApplication();
        PluginInfo info = new PluginInfo();
        info.setVersion("com.example.plugin");
        info.setPkgName("com.example.plugin");
        info.setSessionId("session-1");
        PluginManager.getInstance().init(app);
        PluginManager.getInstance().register(app.getPackageName(), info, null);
        try {
            assertEquals("session-1", info.resolveSessionId());
        } finally {
            // the app's package is left without a registered plugin, as the other tests expect
            PluginManager.getInstance().unregister(app.getPackageName(), Process.myPid());
        }
    }
}
