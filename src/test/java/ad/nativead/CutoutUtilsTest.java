package ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CutoutUtilsTest {

    @Test
    public void safeAreaIsTheVisibleFrameLessTheCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = CutoutUtils.INSTANCE.getVisibleFrame(activity);
        assertFalse(CutoutUtils.hasNotch(activity));
        assertEquals(frame, CutoutUtils.getSafeInsets(activity));

        // the window now reports a notch 80 px deep at the top of the screen
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", ClassParameter.from(boolean.class, true));
        assertTrue(CutoutUtils.hasNotch(activity));
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), CutoutUtils.getSafeInsets(activity));
    }

    // created only: the decor view is not attached yet, so there are no window insets
    @Test
    public void noInsetsBeforeTheWindowIsAttachedIsNoCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(CutoutUtils.hasNotch(activity));
        assertEquals(new Rect(), CutoutUtils.INSTANCE.getCutoutRect(activity));
        assertEquals(CutoutUtils.INSTANCE.getVisibleFrame(activity), CutoutUtils.getSafeInsets(activity));
    }
}
