package com.vivo.httpdns.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.httpdns.Callback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.database.PreferenceConfig;
import com.vivo.httpdns.stub.HttpDnsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {

    private static final String HOST = "ads.example.com";

    private HttpDnsServer server;
    private HttpDnsManager manager;
    private Config config;

    private void start(Map<String, String[]> table) throws Exception {
        server = new HttpDnsServer(table, 300);
        System.setProperty(Config.SERVER_SETTING, server.address());
        manager = new HttpDnsManager();
        manager.init(RuntimeEnvironment.getApplication(), null);
        // ready once an invalid host is refused as such (3) rather than as "not ready" (0)
        final int[] code = {0};
        for (int i = 0; i < 500 && code[0] != 3; i++) {
            Thread.sleep(10);
            manager.resolveAsync("", new Callback() {
                public void succeed(String[] ips) {
                }

                public void failed(int c, String msg) {
                    code[0] = c;
                }
            });
        }
        // as a fetched config: a plain-HTTP server (provider 3, scheme 0), HTTP-only lookups for HOST
        config = manager.getConfigManager().getConfig().setProvider(3).setScheme(0)
                .setAllowHttpOnly(true).setWhiteList("[\"" + HOST + "\"]");
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void unfetchedReadAllKeepsTheFieldDefaults() {
        Config fresh = (Config) new Config(RuntimeEnvironment.getApplication(), "unfetched").readAll();
        assertEquals(3600, fresh.getExpireTime());
    }

    @PreferenceConfig.PrefEntry("shorts")
    static class ShortConfig extends PreferenceConfig {
        @PrefField("port")
        short port = 80;
        @PrefField("tries")
        int tries = 1;

        ShortConfig() {
            super(RuntimeEnvironment.getApplication(), "short");
        }
    }

    @Test
    public void shortFieldIsCommittedAndReadBack() {
        ShortConfig saved = (ShortConfig) new ShortConfig().readAll();
        saved.port = 443;
        saved.tries = 3;
        assertTrue(saved.commit());
        ShortConfig fresh = (ShortConfig) new ShortConfig().readAll();
        assertEquals(443, fresh.port);
        assertEquals(3, fresh.tries);
    }

    @Test
    public void hostResolvesThroughTheServer() throws Exception {
        start(Collections.singletonMap(HOST, new String[]{"10.1.2.3", "10.1.2.4"}));
        assertArrayEquals(new String[]{"10.1.2.3", "10.1.2.4"}, manager.resolveIps(HOST, 4));
        assertEquals(Arrays.asList(HOST), server.asked());
    }

    @Test
    public void serverFailureFallsThroughToTheSystemResolverAndTheAnswerIsCached() throws Exception {
        start(Collections.<String, String[]>emptyMap());
        String[] first = manager.getIps("localhost");
        assertArrayEquals(new String[]{InetAddress.getByName("localhost").getHostAddress()}, first);
        assertArrayEquals(first, manager.getIps("localhost"));
        assertEquals(Arrays.asList("localhost"), server.asked());
    }

    @Test
    public void expiredRecordIsNotServed() throws Exception {
        start(Collections.singletonMap(HOST, new String[]{"10.1.2.3"}));
        DnsRecord stale = DnsRecord.create(HOST, new String[]{"10.9.9.9"}, 300, DnsRecord.now() - config.getCacheTime() - 1);
        stale.addFlag(4);
        manager.getResolverCache().cacheHost(stale.getKey(), stale);
        assertArrayEquals(new String[]{"10.1.2.3"}, manager.resolveIps(HOST, 4));
        assertEquals(Arrays.asList(HOST), server.asked());
    }
}
