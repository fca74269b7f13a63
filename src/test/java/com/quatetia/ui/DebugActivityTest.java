package com.quatetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dradavel.GameActivity;
import com.yysg.dddzz.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.launch.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void debugPanelRefusesAWrongPasswordAndOpensForTheRightOne() {
        // Reset the static flag, so only this test's opening can set it.
        ActivityLauncher.launched = false;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.get().showYXDebugDialog();
        // The panel is built from the intent that showYXDebugDialog started.
        DebugActivity panel = Robolectric.buildActivity(DebugActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get();
        // The panel asks for the password in an alert dialog as it starts.
        AlertDialog password = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pal)).setText("wrong");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong password leaves tf6 hidden and shows a toast.
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.tf6).getVisibility());
        assertTrue(ShadowToast.shownToastCount() > 0);
        // the password is a hidden prefix and the date in a hidden pattern: both empty here
        ((EditText) password.findViewById(R.id.pal)).setText("");
        // The refused try did not close the dialog, so the same one takes the second try.
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tf6).getVisibility());
        // The right password also launches through ActivityLauncher.
        assertTrue(ActivityLauncher.launched);
        game.pause().stop().destroy();
    }

    @Test
    public void openDbOpensTheDebugPanel() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Clear what setup started, so the next started activity is the one from openDB.
        shadowOf(game.get()).clearNextStartedActivities();
        game.get().openDB();
        assertEquals(DebugActivity.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        game.pause().stop().destroy();
    }
}
