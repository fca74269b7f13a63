/*
 * Stand-in for the HTTP DNS server the resolver asks (an outside service). It listens on this machine's
 * loopback, on a free port, and answers GET /d?dn=HOST from the table it is given, in the text the
 * resolver reads (com.vivo.httpdns.parser.HttpDnsProvider): the host's addresses split by ';', then ','
 * and the TTL. A host not in the table gets 404. The resolver finds it through the setting
 * "httpdns.server" (com.vivo.httpdns.config.Config.SERVER_SETTING), set to address().
 */
package com.vivo.httpdns.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class HttpDnsServer {

    private final HttpServer server;
    private final Map<String, String[]> table;
    private final int ttl;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    public HttpDnsServer(Map<String, String[]> table, int ttl) throws IOException {
        this.table = table;
        this.ttl = ttl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/d", this::answer);
        // a connection that sends no HTTP (the resolver's HTTPS config fetch) holds only its own thread
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** host:port to put in the setting. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The hosts asked for, in order. */
    public List<String> asked() {
        return asked;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("dn=")) {
                host = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8.name());
            }
        }
        String[] ips = host == null ? null : table.get(host);
        if (host != null) {
            asked.add(host);
        }
        byte[] body = (ips == null ? "" : String.join(";", ips) + "," + ttl).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(ips == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
