package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braratra.browser.WebViewActivity;
import com.ralmevio.dialog.AgreementDialogActivity;
import com.yysg.dddzz.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.consent.ConsentManager;
import app.router.lifecycle.CdKeyDialog;
import app.router.lifecycle.GameManager;

/**
 * The screens a player reaches by touch from the start, on a phone of 360 by 740 dp: each control the code uses is on
 * the screen, larger than 0 px, and answers a touch at its centre (so nothing covers it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @Test
    public void eachControlFromTheStartIsOnTheScreenAndAnswersATouch() throws InterruptedException {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        AgreementDialogActivity consent = Robolectric.buildActivity(AgreementDialogActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get();
        View terms = consent.getWindow().getDecorView();
        for (int id : new int[]{R.id.joz, R.id.hzv, R.id.ubv, R.id.zhx}) {
            assertOnScreen(terms.findViewById(id));
        }
        // a link in the terms opens the agreement's page
        tapLink(terms, terms.findViewById(R.id.joz));
        assertEquals(WebViewActivity.class.getName(), started(consent).getComponent().getClassName());
        // the close button asks again; that dialog's close icon goes back to the terms
        tap(terms, terms.findViewById(R.id.ubv));
        Dialog again = ShadowDialog.getLatestDialog();
        View dialog = again.getWindow().getDecorView();
        for (int id : new int[]{R.id.mbe, R.id.btn_positive, R.id.btn_negative, R.id.p_4}) {
            assertOnScreen(dialog.findViewById(id));
        }
        tap(dialog, dialog.findViewById(R.id.p_4));
        assertFalse(again.isShowing());
        tap(terms, terms.findViewById(R.id.zhx));
        assertTrue(consent.isFinishing());
        assertTrue(ConsentManager.getInstance(consent).isAgreed());
        // in the game: the CD-key dialog, closed by its close button
        GameManager.getInstance().openCDKeyDialog();
        shadowOf(Looper.getMainLooper()).idle();
        CdKeyDialog cdKey = (CdKeyDialog) ShadowDialog.getLatestDialog();
        View keys = cdKey.getWindow().getDecorView();
        for (int id : new int[]{R.id.zh8, R.id.y6n, R.id.rj8}) {
            assertOnScreen(keys.findViewById(id));
        }
        tap(keys, keys.findViewById(R.id.zh8));
        assertFalse(cdKey.isShowing());
        game.pause().stop().destroy();
    }

    // the next screen the activity started, once the app's background work has asked for it
    private static Intent started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOnScreen(View view) {
        assertNotNull(view);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String where = view.getResources().getResourceEntryName(view.getId()) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(where, at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
    }

    // a finger's press and lift at the view's centre, given to its window as the screen gives it
    private static void tap(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void tapLink(View window, TextView text) {
        Spanned spanned = (Spanned) text.getText();
        int offset = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0]) + 1;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        touch(window, at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1,
                at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    private static void touch(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
