package ads.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yysg.dddzz.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import ad.nativead.view.NativeAdView2;
import ad.nativead.view.NativeAdView3;
import ad.sdk.nativead.view.NativeAdItem;
import ads.adapter.AdController;
import app.report.AdSdkManager;

/** The in-game native ad views, built from sample ad data as NativeAdManager builds them and shown in the game's window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class NativeAdManagerTest {
    private ActivityController<Activity> activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup();
        AdSdkManager.getSharedInstance().setCurrentActivity(activity.get());
    }

    @After
    public void tearDown() {
        activity.pause().stop().destroy();
    }

    private NativeAdItem item(String subType) {
        NativeAdItem item = new NativeAdItem(activity.get(),
                AdController.obtain().parseAdList("[{\"name\":\"n" + subType + "\",\"subType\":\"" + subType + "\"}]").get(0));
        item.setTitle("Title");
        item.setButtonText("Install");
        item.setMainView(new View(activity.get()));
        return item;
    }

    @Test
    public void cardShowsTheTitleInTheTitleViewAndTheButtonTextOnTheButton() {
        View content = new NativeAdView3(activity.get(), item("0")).getContentLayout();
        assertEquals(List.of("Title", "Install"), List.of(((TextView) content.findViewById(R.id.tv_tittle)).getText().toString(),
                ((TextView) content.findViewById(R.id.tv_btn)).getText().toString()));
    }

    @Test
    public void iconLayoutIconFillsTheViewBesideTheCloseButton() {
        NativeAdItem icon = item("9");
        NativeAdView2 view = new NativeAdView2(activity.get(), icon);
        view.show(AdController.obtain().createAdListener(icon.getSlot()));
        shadowOf(Looper.getMainLooper()).idle();
        // the close button overlaps the icon's top left corner by half its size
        int half = view.closeButton.getWidth() / 2;
        View iconLayout = view.findViewById(R.id.w_2);
        assertEquals(List.of(view.getWidth() - half, view.getHeight() - half), List.of(iconLayout.getWidth(), iconLayout.getHeight()));
    }
}
