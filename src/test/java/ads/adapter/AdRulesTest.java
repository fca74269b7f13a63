package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.adsdk.ads.agent.InitAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.report.AdSdkManager;

/** The rules of the ad positions: their config, the results they send, the hide-ad flag and the video limit. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final List<AdEvent> events = new ArrayList<>();

    @Subscribe
    public void onAdEvent(AdEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void positionConfigIsParsedFromAListOrAnObject() {
        AdController controller = AdController.obtain();
        List<AdSlot2> slots = controller.parseAdList("{\"positions\":[{\"name\":\"a\",\"type\":\"banner\",\"subType\":\"7\"},{\"type\":\"x\"}]}");
        assertEquals(1, slots.size());
        assertEquals("banner", slots.get(0).getAdType());
        assertEquals(7, slots.get(0).getStyleType());
        assertEquals("", slots.get(0).getExtra("missing"));
        assertEquals(-1, slots.get(0).getInt("missing"));
        assertEquals(2, controller.parseAdList("[{\"name\":\"a\"},{\"name\":\"b\"}]").size());
        assertEquals(0, controller.parseAdList("not json").size());
    }

    @Test
    public void slotSendsFailureAndTheResultOfAShownAd() {
        AdSlot2 slot = AdController.obtain().parseAdList("[{\"name\":\"r1\",\"type\":\"plaque\"}]").get(0);
        slot.reportLoadFailure("40", "no ad");
        slot.onShow();
        slot.markClosed();
        assertEquals("r1,plaque,3,1,40,no ad", events.get(0).toString().substring(0, 22));
        assertEquals(1, events.get(1).getEventType());
        assertEquals(3, events.get(2).getEventType());
        assertEquals(0, events.get(2).getStatus());
    }

    @Test
    public void hideAdFlagHidesTheAdLayer() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AdSdkManager.getSharedInstance().setCurrentActivity(activity.get());
        View layer = (View) AdController.obtain().getPlacementLayout("p").getParent();
        AdController.obtain().setHideAdFlag(1);
        assertEquals(View.GONE, layer.getVisibility());
        AdController.obtain().setHideAdFlag(0);
        assertEquals(View.VISIBLE, layer.getVisibility());
        activity.pause().stop().destroy();
    }

    @Test
    public void videoLimitRefusesOpensPastIt() {
        AdController controller = AdController.obtain();
        controller.loadConfig("{\"videoLimit\":1,\"positions\":[{\"name\":\"v1\",\"type\":\"video\"}]}");
        assertEquals(1, controller.getVideoLimitOpenNum());
        controller.openAd("v1", null);
        assertEquals(0, controller.getVideoLimitOpenNum());
        controller.openAd("v1", null);
        assertEquals(-3, events.get(events.size() - 1).getCode());
    }

    @Test
    public void delayedLoadIsDispatchedOnceTheDelayHasPassed() {
        BaseAdAdapter adapter = bareAdapter();
        adapter.baseInitAgent = new InitAgent() {
            public void init(KeyValueHolder keyValueHolder, InitCallback callback) {
            }
        };
        adapter.baseInitAgent.initialized = true;
        adapter.setDelayLoadAdTime(2);
        adapter.loadAD(AdController.obtain().parseAdList("[{\"name\":\"d1\",\"type\":\"banner\"}]").get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, events.size());
        // dispatched: with the kinds' names hidden, no agent takes the ad and it answers a failure
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, events.size());
        assertEquals("d1,banner,3,1,", events.get(0).toString().substring(0, 14));
    }

    @Test
    public void delayedLoadOfAnAdapterWithoutInitAgentIsDispatchedAfterTheDelay() {
        BaseAdAdapter adapter = bareAdapter();
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(AdController.obtain().parseAdList("[{\"name\":\"d2\",\"type\":\"native\"}]").get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, events.size());
        // dispatched: a native position has no agent in the adapter, so it answers a failure
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("d2,native,3,1,", events.get(0).toString().substring(0, 14));
    }

    /** An adapter with only what BaseAdAdapter leaves abstract, so loadAD runs as the base class has it. */
    private static BaseAdAdapter bareAdapter() {
        return new BaseAdAdapter() {
            public void checkAD(AdSlot2 adSlot) {
            }

            public String getName() {
                return "a";
            }
        };
    }
}
