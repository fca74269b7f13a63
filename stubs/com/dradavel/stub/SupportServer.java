/*
 * Stand-in for the game's support server (an outside service): notices, CD-key redemption, the update check and the agreement pages.
 * It listens on this machine's loopback, on a free port; the app finds it through the setting "game.support.server"
 * (app.notice.SupportServerClient.SERVER_SETTING), set to address(). It keeps every request (path and query, in
 * order) and answers from what it is given:
 *   GET /notice?type=T   the notice text given for T (404 when none);
 *   GET /cdkey?key=K     {"code":0,"reward":R} for a given key not yet redeemed (the key is then used up),
 *                        {"code":1} for a used key, {"code":2} for an unknown one;
 *   GET /update?version=V  {"version":N,"url":U} with the newest version and its APK when N > V, else {"version":V};
 *   GET /agreement?company=C  the agreement settings given for company C (JSON of app.telemetry.upload.RemoteConfig's
 *                        fields, e.g. {"secondaryUrl":"http://..."}; 404 when none).
 */
package com.dradavel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SupportServer {

    private final HttpServer server;
    private final Map<String, String> notices;
    private final Map<String, String> rewards;
    private final Set<String> used = new HashSet<>();
    private final int newestVersion;
    private final String apkUrl;
    private final Map<String, String> agreements;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public SupportServer(Map<String, String> notices, Map<String, String> rewards, int newestVersion, String apkUrl) throws IOException {
        this(notices, rewards, newestVersion, apkUrl, new HashMap<>());
    }

    public SupportServer(Map<String, String> notices, Map<String, String> rewards, int newestVersion, String apkUrl,
                         Map<String, String> agreements) throws IOException {
        this.agreements = agreements;
        this.notices = notices;
        this.rewards = rewards;
        this.newestVersion = newestVersion;
        this.apkUrl = apkUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** host:port to put in the setting. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received, each as "path?query". */
    public List<String> requests() {
        return requests;
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/notice":
                    body = notices.get(query.get("type"));
                    break;
                case "/cdkey":
                    body = redeem(query.get("key"));
                    break;
                case "/agreement":
                    body = agreements.get(query.get("company"));
                    break;
                case "/update":
                    int version = Integer.parseInt(query.get("version"));
                    JSONObject update = new JSONObject().put("version", Math.max(version, newestVersion));
                    body = (newestVersion > version ? update.put("url", apkUrl) : update).toString();
                    break;
                default:
                    body = null;
            }
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String redeem(String key) throws Exception {
        if (key == null || !rewards.containsKey(key)) {
            return new JSONObject().put("code", 2).toString();
        }
        if (!used.add(key)) {
            return new JSONObject().put("code", 1).toString();
        }
        return new JSONObject().put("code", 0).put("reward", rewards.get(key)).toString();
    }
}
