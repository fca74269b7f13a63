package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.vivo.unionsdk.client2")
public class SdkInitializerTest {

    /** Without the service app the SDK falls back to its web client; a call made before init is replayed on it. */
    @Test
    public void callBeforeInitReachesWebClientWhenServiceAppIsAbsent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> exits = new ArrayList<>();
        // Called before initSdk on purpose: the callback can only fire once this queued call is
        // replayed.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                exits.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                exits.add("confirm");
            }
        });
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "1000", false, config);
        AlertDialog dialog = null;
        // Polls at most 100 × 50 ms, about 5 s. The sleep gives real time to work the looper does
        // not drive, and each round runs what that work posted.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("the web client's exit dialog", dialog);
        // The positive button confirms, so exactly one confirm is expected.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[confirm]", exits.toString());
    }
}
