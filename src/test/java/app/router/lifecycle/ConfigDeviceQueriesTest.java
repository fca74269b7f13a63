package app.router.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import com.device.DeviceInfoCollector;
import com.dradavel.GameActivity;

import ads.adapter.AdController;
import ads.adapter.AdSlot2;

import app.report.AdSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceQueriesTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        System.clearProperty("nativecfg.");
        controller.pause().stop().destroy();
    }

    @Test
    public void configValuesComeFromTheShippedConfig() {
        assertEquals("com.yysg.dddzz.vivo", game.getPkgName());
        assertEquals("1.0", game.getVerName());
        assertEquals("vivo", game.getChannel());
        assertTrue(game.isExistModule(GameActivity.class.getName()));
        assertFalse(game.isExistModule("no.such.Module"));
        // the native config answers once the SDK layer is ready (SdkLifecycleDispatcher.initialize, not yet at the start);
        // its stand-in answers from nativecfg.<key>, and the key it is asked for is hidden ("")
        AdSdkManager.getSharedInstance().init();
        System.setProperty("nativecfg.", "{\"appid\":\"105\",\"audit\":\"1\"}");
        assertEquals("105", game.getAppid());
        assertEquals("105", game.getConfigValue("appid"));
        assertTrue(game.getAuditSwitch());
        // an empty or missing api path is the api's root
        assertEquals(DeviceInfoCollector.encryptData("pay", "/"), DeviceInfoCollector.encryptData("pay", ""));
        assertEquals(DeviceInfoCollector.encryptData("pay", "/"), DeviceInfoCollector.encryptData("pay", null));
    }

    @Test
    public void deviceValuesComeFromTheDevice() {
        // the app reads the device through the context it keeps (the first application of this JVM)
        Context app = AdSdkManager.getSharedInstance().getContext();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        assertEquals(57, game.getCurBatteryLev());
        assertEquals(4, game.getMusicVolume());
        assertFalse(game.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));
        game.shockPhoneTime(120);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void streamTextAndAdParamsAnswerFromTheirInput() {
        // longer than a read, with characters across the reads' edges
        String text = new String(new char[3000]).replace("\0", "\u6e38\u620f");
        assertEquals(text, GameManager.getInstance().getStrFromBufferInputSteam(new BufferedInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))));
        AdController.obtain().loadConfig("[{\"name\":\"same\",\"type\":\"banner\"}]");
        HashMap<String, String> given = new HashMap<>();
        given.put("name", "same");
        given.put("type", "banner");
        assertTrue(GameManager.getInstance().isSameAdParam(new AdSlot2(new HashMap<>(given))));
        given.put("type", "video");
        assertFalse(GameManager.getInstance().isSameAdParam(new AdSlot2(given)));
    }

    @Test
    public void keysTurnOnAfterTheCountdown() {
        game.setKeyEnable(false);
        assertFalse(game.getKeyEnable());
        GameManager.getInstance().keyTime = 2;
        GameManager.getInstance().isKey = false;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2700));
        assertTrue(game.getKeyEnable());
        assertTrue(GameManager.getInstance().isKey());
    }
}
