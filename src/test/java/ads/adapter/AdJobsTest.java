package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradavel.GameActivity;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import ad.banner.control.BannerAdManager;
import ad.banner.control.ConfigSource;
import ad.nativead.view.TemplateOne;
import ad.sdk.nativead.view.NativeAdItem;
import app.report.ReportConfig;
import app.report.SdkLifecycleDispatcher;

/** The game's ad jobs through GameActivity, with no ad to be had. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private static final String CONFIG = "{\"positions\":[{\"name\":\"banner1\",\"type\":\"banner\",\"adId\":\"p1\",\"timeout\":\"1000\"},"
            + "{\"name\":\"native1\",\"type\":\"native\",\"adId\":\"p2\"}]}";
    private ActivityController<GameActivity> controller;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        AdController.obtain().loadConfig(CONFIG);
        out = System.out;
        System.setOut(new PrintStream(captured, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        controller.pause().stop().destroy();
    }

    private void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void openAdOfABannerAnswersTheFailureToUnity() {
        assertFalse(controller.get().isAdReady("banner1"));
        controller.get().openAd("banner1");
        runFor(1500);
        assertTrue(captured.toString(), captured.toString().contains("UnitySendMessage") && captured.toString().contains("banner1,banner,3,1,"));
    }

    @Test
    public void closeAdEndsTheOpenWithoutAnswerAndThePositionOpensAgain() {
        controller.get().openAd("banner1");
        controller.get().closeAd("banner1");
        runFor(500);
        assertFalse(captured.toString(), captured.toString().contains("banner1,banner,3"));
        assertEquals(AdSlot2.STATE_CLOSED, AdController.obtain().getPosition("banner1").getStatus());
        controller.get().openAd("banner1");
        runFor(700);
        // the first open's deadline has passed: the reopened load keeps its own timeout
        assertFalse(captured.toString(), captured.toString().contains("banner1,banner,3"));
        runFor(500);
        assertTrue(captured.toString(), captured.toString().contains("banner1,banner,3,1,-2"));
    }

    @Test
    public void positionsAreKnownOnceTheSdkLayerStarts() {
        System.setProperty("nativecfg.", "{\"" + AdManager.CONFIG_KEY + "\":{\"positions\":[{\"name\":\"atStart\"}]}}");
        SdkLifecycleDispatcher.initialized = false;
        SdkLifecycleDispatcher.initialize(controller.get(), new ReportConfig.Builder().build());
        System.clearProperty("nativecfg.");
        assertTrue(controller.get().isAdTypeExist("atStart"));
    }

    @Test
    public void bannerLoadAsksTheAdSdkAndAnswersItsFailure() throws InterruptedException {
        com.vivo.mobilead.manager.AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        new BannerAdManager().loadBanner(AdController.obtain().getPosition("banner1"));
        for (int i = 0; i < 300 && !captured.toString().contains("banner1,banner,3,1,"); i++) {
            Thread.sleep(10);
            runFor(10);
        }
        assertTrue(captured.toString(), captured.toString().contains("banner1,banner,3,1,40216"));
    }

    @Test
    public void iconRequestWhileAnIconIsReadyIsLoadedWhenThatIconCloses() throws Exception {
        com.vivo.mobilead.manager.AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        List<AdSlot2> icons = AdController.obtain().parseAdList("[{\"name\":\"icon1\",\"type\":\"icon\",\"adId\":\"p3\"},"
                + "{\"name\":\"icon2\",\"type\":\"icon\",\"adId\":\"p4\"}]");
        ConfigSource source = new ConfigSource();
        source.loadIconAD(icons.get(0));
        // the SDK hands the first icon its ad, as BaseAd does once its request succeeds
        Field array = ConfigSource.class.getDeclaredField("iconAdArray");
        array.setAccessible(true);
        Method loaded = UnifiedVivoFloatIconAd.class.getDeclaredMethod("onAdsLoaded", List.class);
        loaded.setAccessible(true);
        loaded.invoke(((SparseArray<?>) array.get(source)).get(icons.get(0).getSlotId()), List.of());
        assertTrue(icons.get(0).isReady());
        source.loadIconAD(icons.get(1));
        source.closeIconAd(icons.get(0));
        for (int i = 0; i < 300 && !captured.toString().contains("icon2,icon,3,1,"); i++) {
            Thread.sleep(10);
            runFor(10);
        }
        assertTrue(captured.toString(), captured.toString().contains("icon2,icon,3,1,40216"));
    }

    @Test
    public void nativeViewIsShownInTheGameLayoutAtTheSizeTheGameGives() {
        controller.get().updateADCfg();
        controller.get().openYsAd("native1", 300, 200, Gravity.BOTTOM, 0, 10);
        AdSlot2 slot = AdController.obtain().getPosition("native1");
        NativeAdItem item = new NativeAdItem(controller.get(), slot);
        item.setMainView(new View(controller.get()));
        NativeAdProxy.getInstance().putNativeData(slot.getId(), item);
        assertTrue(NativeAdProxy.getInstance().openEmbeddedAd(item, null));
        runFor(100);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) find(controller.get().findViewById(android.R.id.content)).getLayoutParams();
        assertEquals(List.of(300, 200, Gravity.BOTTOM, 10), List.of(params.width, params.height, params.gravity, params.bottomMargin));
        assertFalse(controller.get().getNativeData("native1").isEmpty());
    }

    @Test
    public void exposureReachesTheStatistics() {
        controller.get().exposure("b1", "5");
        assertEquals("exposure", MobclickAgent.lastEventId);
        assertEquals("5", MobclickAgent.lastEventParams.get("price"));
    }

    private static TemplateOne find(View view) {
        if (view instanceof TemplateOne) return (TemplateOne) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TemplateOne found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
