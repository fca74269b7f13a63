package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    @Test
    public void feedbackDialogShowsItsOptionsMarkedAndClosesOnAChoice() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialog dialog = new AdDialog(activity, new AdData(new JSONObject().put("", 1)), "pos1");
        final List<String> heard = new ArrayList<>();
        dialog.setDialogListener(new AdDialog.AdDialogListener() {
            public void dismiss() {
                heard.add("dismiss");
            }

            public void onShow() {
                heard.add("show");
            }
        });
        // show(1) marks option 1 as chosen; selection numbers match child indexes.
        dialog.show(1);
        ViewGroup options = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The dialog's own layout is the first child of the content frame.
        options = (ViewGroup) options.getChildAt(0);
        assertEquals(3, options.getChildCount());
        assertEquals("Seen too often", ((TextView) options.getChildAt(1)).getText().toString());
        assertEquals(1, dialog.getSelection());

        options.getChildAt(2).performClick();
        // The dismiss and its listener call run on the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, dialog.getSelection());
        assertFalse(dialog.isShowing());
        // Each callback is heard once: show on showing, dismiss on the choice.
        assertEquals(List.of("show", "dismiss"), heard);
    }
}
