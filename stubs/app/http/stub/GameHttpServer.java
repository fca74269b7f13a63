/*
 * Stand-in for the game's server (an outside service) that app.http.GameServer and its job clients call:
 * it listens on this machine's loopback, on a free port, keeps every request it is sent (path and body, in
 * order) and answers a path with the answer it was given for that path (HTTP 200), or 404 where it was given
 * none. The program finds it through the setting "game.server" (app.http.GameServer.SERVER_SETTING), set to address().
 */
package app.http.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameHttpServer {

    private final HttpServer server;
    private final Map<String, String> answers;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public GameHttpServer(Map<String, String> answers) throws IOException {
        this.answers = answers;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The answers written "path=answer;path=answer" (as the start's setting gives them). */
    public static Map<String, String> answers(String spec) {
        Map<String, String> answers = new HashMap<>();
        for (String entry : spec.split(";")) {
            if (entry.contains("=")) {
                answers.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
            }
        }
        return answers;
    }

    /** host:port to put in the setting. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The requests sent, each as "path body". */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            received.add(path + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String answer = answers.get(path);
        byte[] body = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
