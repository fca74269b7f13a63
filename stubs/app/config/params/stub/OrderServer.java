/*
 * Stand-in for the game's order server (an outside service), on this machine's loopback, on a free port.
 * Every order is unpaid until a test's own call to paid() records it as paid; a paid order stays in the
 * unshipped list until it is shipped (consumed). The app finds it through the setting
 * "pay.order.server" (app.config.params.RequestManager.ORDER_SERVER_SETTING), set to url().
 *   GET /orders            the unshipped orders: [{"key": order, "name": product, "query": price}]
 *   GET /consume?order=NO  ships an unshipped order: {"code", "success", "message"}
 *   GET /query?order=NO    {"order": NO, "state": "paid" | "unpaid"}
 *   GET /check?data=B64    the same for the Base64 JSON object whose first value is the order
 */
package app.config.params.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderServer {

    private final HttpServer server;
    private final Map<String, JSONObject> unshipped = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();

    public OrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The test's own call: the order is paid (price in cents) and waits to be shipped. */
    public void paid(String order, String product, int price) throws JSONException {
        paid.add(order);
        unshipped.put(order, new JSONObject().put("key", order).put("name", product).put("query", String.valueOf(price)));
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject state(String order) throws JSONException {
        return new JSONObject().put("order", order).put("state", paid.contains(order) ? "paid" : "unpaid");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String order = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8.name());
            if (pair.startsWith("order=")) {
                order = value;
            } else if (pair.startsWith("data=")) {
                try {
                    JSONObject data = new JSONObject(new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8));
                    order = data.length() == 0 ? null : data.optString(data.keys().next());
                } catch (JSONException | IllegalArgumentException e) {
                    order = null;
                }
            }
        }
        int code = 200;
        String body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/orders":
                    body = new JSONArray(unshipped.values()).toString();
                    break;
                case "/consume":
                    boolean shipped = order != null && unshipped.remove(order) != null;
                    code = shipped ? 200 : 404;
                    body = new JSONObject().put("code", code).put("success", shipped)
                            .put("message", shipped ? "shipped" : "no unshipped order").toString();
                    break;
                case "/query":
                case "/check":
                    code = order == null ? 400 : 200;
                    body = order == null ? "" : state(order).toString();
                    break;
                default:
                    code = 404;
                    body = "";
            }
        } catch (JSONException e) {
            code = 500;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
