package com.vivo.unionsdk.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.client.DefaultSdkClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAuthManagerTest {

    /** The licence check refuses an account that is not signed in (no open id or token): code 100. */
    @Test
    public void licenceIsRefusedWithoutSignedInAccount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAuthManager.getInstance().setClientId("appKey");
        final List<String> answers = new ArrayList<>();
        new DefaultSdkClient().doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                answers.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                answers.add("failed " + code);
            }
        }, activity, "1000");
        assertEquals("[failed 100]", answers.toString());
    }

    /** A plug-in ready report that comes after the SDK was released is taken without failing. */
    @Test
    public void pluginReadyAfterReleaseIsTaken() {
        UnionSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "1000", false, new VivoConfigInfo());
        UnionSdkManager.getInstance().release();
        try {
            UnionSdkManager.getInstance().onPluginReady(0);
        } finally {
            // started again for the other tests
            UnionSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "1000", false, new VivoConfigInfo());
        }
    }
}
