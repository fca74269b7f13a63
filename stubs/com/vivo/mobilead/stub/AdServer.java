/*
 * Stand-in for the ad servers (outside services): the ad list, the SDK config, the statistics and the
 * trackers and creatives the ads name. It listens on this machine's loopback, on a free port. The ad list
 * is always empty and the config has nothing in it; a path it was given a file for serves that file;
 * any other path answers 200 with an empty body. It keeps every request it got (method, path and query,
 * body). The SDK finds it through the setting "mobilead.server" (a system property, http://host:port).
 */
package com.vivo.mobilead.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {
    /** The answers: code 1 with an empty ad list, and an empty config. */
    static final String AD_LIST = "{\"code\":1,\"msg\":\"no ad\",\"data\":[]}";
    static final String CONFIG = "{\"code\":1,\"msg\":\"\",\"data\":{}}";

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** http://host:port, for the setting. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Serves the bytes at the path (a creative, say). */
    public void serve(String path, byte[] body) {
        files.put(path, body);
    }

    /** "METHOD path?query body" of each request, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + " " + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        byte[] body;
        if ("/ad/list".equals(path)) {
            body = AD_LIST.getBytes(StandardCharsets.UTF_8);
        } else if ("/ad/config".equals(path)) {
            body = CONFIG.getBytes(StandardCharsets.UTF_8);
        } else {
            body = files.getOrDefault(path, new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
