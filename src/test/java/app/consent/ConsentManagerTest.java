package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.dradavel.GameActivity;
import com.ralmevio.dialog.AgreementDialogActivity;
import com.yysg.dddzz.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import app.login.account.AccountManager;
import app.report.SdkLifecycleDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Before
    public void firstStart() {
        ConsentManager.instance = null;
        AccountManager.instance = null;
        SdkLifecycleDispatcher.initialized = false;
    }

    private AgreementDialogActivity openConsent(ActivityController<GameActivity> game) {
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementDialogActivity.class, started).setup().get();
    }

    @Test
    public void firstStartShowsConsentAndAgreeingStartsTheSdk() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        AgreementDialogActivity consent = openConsent(game);
        assertFalse(SdkLifecycleDispatcher.initialized);
        consent.findViewById(R.id.zhx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.isFinishing());
        assertTrue(ConsentManager.getInstance(consent).isAgreed());
        assertTrue(SdkLifecycleDispatcher.initialized);
        game.pause().stop().destroy();

        ActivityController<GameActivity> again = Robolectric.buildActivity(GameActivity.class).setup();
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        again.pause().stop().destroy();
    }

    @Test
    public void disagreeingAsksAgainThenClosesTheGame() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        AgreementDialogActivity consent = openConsent(game);
        consent.findViewById(R.id.p59).performClick();
        assertFalse(consent.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(game.get().isFinishing());
        assertFalse(ConsentManager.getInstance(consent).isAgreed());
        assertFalse(SdkLifecycleDispatcher.initialized);
        game.pause().stop().destroy();
    }

    // the first context given is short-lived; once it is collected the consent is still saved and read
    @Test
    public void consentOutlivesTheFirstContextGiven() {
        WeakReference<Context> first = new WeakReference<>(new ContextWrapper(RuntimeEnvironment.getApplication()));
        ConsentManager.getInstance(first.get());
        for (int i = 0; i < 50 && first.get() != null; i++) {
            System.gc();
        }
        assertNull(first.get());
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed();
        assertTrue(ConsentManager.getInstance(RuntimeEnvironment.getApplication()).isAgreed());
    }
}
