package app.sdk.net.http.module;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.params.LifecycleServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void serviceTablesGiveTheIntentModule() {
        // Cleared first, so the assertion proves setup assigned it and not an earlier test.
        AdCacheHolder.intentModule = null;
        // the tables whose implementations are not in the tree are skipped; the pay layer's table is read
        SdkInitializer.INSTANCE.setup(RuntimeEnvironment.getApplication());
        assertTrue(AdCacheHolder.intentModule instanceof LifecycleServiceImpl);
    }
}
