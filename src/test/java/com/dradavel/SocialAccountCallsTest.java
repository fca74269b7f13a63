package com.dradavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galvavio.SdkFacade;
import com.ooOo.oo.social.SocialPlatform;
import com.torletor.manager.SocialManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.router.api.OverlayListenerCallback;
import app.router.api.RouteParams;
import app.router.lifecycle.GameManager;

/** The game's social and account calls on GameActivity reach the part that does each job, and its answer reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountCallsTest {

    /** Runs the calls with a WeChat agent (type 1) that keeps what each call gives it, answers share and updateUserInfo with a result
     *  and openWxCustomer with its arguments; gives what Unity heard. */
    private String withAgent(Map<String, Object[]> given, Consumer<GameActivity> calls) {
        SocialPlatform agent = (SocialPlatform) Proxy.newProxyInstance(SocialPlatform.class.getClassLoader(),
                new Class[]{SocialPlatform.class}, (proxy, method, args) -> {
                    given.put(method.getName(), args);
                    if (method.getName().equals("openWxCustomer")) {
                        RouteParams params = new RouteParams();
                        params.setParams(new HashMap<>(Map.of("", args[0] + "," + args[1])));
                        ((OverlayListenerCallback) args[2]).onResult(params);
                    }
                    if (method.getName().equals("share") || method.getName().equals("updateUserInfo")) {
                        ((OverlayListenerCallback) args[method.getName().equals("share") ? 1 : 0]).onResult(new RouteParams());
                    }
                    return method.getName().equals("getType") ? 1 : method.getName().equals("equals") ? proxy == args[0] : null;
                });
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        SocialManager.getAgents(SocialManager.getInstance()).add(agent);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            calls.accept(controller.get());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
            SocialManager.getAgents(SocialManager.getInstance()).remove(agent);
            controller.pause().stop().destroy();
        }
        return captured.toString();
    }

    @Test
    public void shareReachesTheSocialAgentOfItsType() {
        Map<String, Object[]> given = new HashMap<>();
        withAgent(given, game -> game.share("{\"\":\"1\",\"title\":\"Lv 3\"}"));
        assertEquals("Lv 3", ((Map<?, ?>) given.get("share")[0]).get("title"));
    }

    @Test
    public void shareAndUserInfoResultsReachTheirCallbacksWithoutCrashing() {
        Map<String, Object[]> given = new HashMap<>();
        withAgent(given, game -> {
            SdkFacade.share2(new HashMap<>(Map.of("", "1")));
            SdkFacade.updateUserInfo2(1, 0);
        });
        assertTrue(given.containsKey("share") && given.containsKey("updateUserInfo"));
    }

    @Test
    public void wxCustomerAnswerReachesUnity() {
        String heard = withAgent(new HashMap<>(), game -> game.openWxCustomer("gh_7", "pages/kf"));
        assertTrue(heard, heard.contains("UnitySendMessage   gh_7,pages/kfgh_7,pages/kf"));
    }

    @Test
    public void identityCardCheckDigit() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(game.identityCardVerification("11010519491231002X"));
        assertTrue(game.identityCardVerification("440524188001010014"));
        assertFalse(game.identityCardVerification("440524188001010015"));
        assertFalse(game.identityCardVerification("4405241880010100"));
        assertFalse(game.identityCardVerification(""));
    }

    @Test
    public void pushInfoReachesUnity() {
        String heard = withAgent(new HashMap<>(), game -> game.getUserSysInfo("push"));
        assertTrue(heard, heard.contains("UnitySendMessage"));
    }

    @Test
    public void deepLinkParamsAreKeptForTheGame() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?room=7")).putExtra("from", "push");
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals(Map.of("room", "7", "from", "push"), GameManager.getInstance().getDeeplinkParams());
    }
}
