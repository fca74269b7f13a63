package app.config.params;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.pay.model.QueryData;
import app.core.pay.model.QueryResult;
import app.core.pay.query.QueryListener;

import app.http.HttpApi;
import app.http.HttpResponse;
import app.util.Logger;
import net.ellazo.callback.ResultCallback;
import net.ellazo.model.HttpResult;
import net.ellazo.model.RequestInfo;
import net.ellazo.model.SessionInfo;

// The game's order server: the orders paid but not yet shipped, shipping (consuming) one, and an order's state.
// Its address is the setting ORDER_SERVER_SETTING; without it every request fails. Also keeps the orders made here
// and the trade numbers and sessions of paid orders, asking the server about each trade number kept.
public class RequestManager {

    public static final String ORDER_SERVER_SETTING = "pay.order.server";

    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, AdParams2> tasks = new ConcurrentHashMap<>();
    private volatile boolean consumeOrderSwitch;
    private final Map<String, List<String>> values = new ConcurrentHashMap<>();
    private final Map<String, List<SessionInfo>> sessions = new ConcurrentHashMap<>();
    private volatile QueryListener queryListener;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    private static String server() {
        // Read from system properties on every call, so a change takes effect on the next request.
        // It is "" when unset.
        return System.getProperty(ORDER_SERVER_SETTING, "");
    }

    // the order server's check address, null when the setting names no server
    public String checkUrl() {
        return TextUtils.isEmpty(server()) ? null : server() + "/check?data=";
    }

    /**
     * Returns "" both when no server is set and when the body is null, so callers cannot tell the
     * two apart.
     */
    private static String get(String path, String orderNo) {
        if (TextUtils.isEmpty(server())) {
            return "";
        }
        // The order number is URL-encoded: "a b" becomes "?order=a%20b". A null order number sends
        // no query.
        String url = server() + path + (orderNo == null ? "" : "?order=" + Uri.encode(orderNo));
        String body = new HttpApi().get(url).getBody();
        return body == null ? "" : body;
    }

    public void setQueryListener(QueryListener listener) {
        queryListener = listener;
    }

    // keeps a value (a trade number) under the key and asks the server whether its order is paid
    public void appendValue(String key, final String value) {
        // Kept even when no listener is set. The server is asked only when a listener is set.
        list(values, key).add(value);
        // Read once, so swapping the listener meanwhile does not change which one is told.
        final QueryListener listener = queryListener;
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Paid means the body contains the quoted word "paid" anywhere. A "" body (no
                    // server) counts as unpaid.
                    boolean paid = fetchSignedValue(value).contains("\"paid\"");
                    // Called on this new thread, not on the main thread.
                    listener.onQueryResult(new QueryResult(paid), new QueryData(value));
                }
            }).start();
        }
    }

    public void removeValue(String key, String value) {
        list(values, key).remove(value);
    }

    public void addKeyedListener(String key, SessionInfo session) {
        list(sessions, key).add(session);
    }

    // the session kept under the key whose secret is the content
    public SessionInfo findSession(String key, String content) {
        // Null when no session under the key has that secret. A session with a null secret never
        // matches.
        for (SessionInfo session : list(sessions, key)) {
            if (session.getSecret() != null && session.getSecret().equals(content)) {
                return session;
            }
        }
        return null;
    }

    public void removeSession(String key, String sessionId) {
        // Removes every session with that id. The copy-on-write list allows removal while the loop
        // runs.
        for (SessionInfo session : list(sessions, key)) {
            if (session.getSessionId() != null && session.getSessionId().equals(sessionId)) {
                list(sessions, key).remove(session);
            }
        }
    }

    /**
     * Creates the list on first use. putIfAbsent followed by get makes racing callers share one
     * list. Lists are never dropped once made.
     */
    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            map.putIfAbsent(key, new CopyOnWriteArrayList<T>());
            list = map.get(key);
        }
        return list;
    }

    public void keepTask(AdParams2 params) {
        // Keyed by title, so the id given to getLegacyTask is the order's title. A second order
        // with the same title replaces the first, and a null title throws because
        // ConcurrentHashMap takes no null keys.
        tasks.put(params.getTitle(), params);
    }

    // the order made here under that id, null if none
    public AdParams2 getLegacyTask(String orderNo) {
        // A null orderNo throws, because ConcurrentHashMap takes no null keys.
        return tasks.get(orderNo);
    }

    public void setConsumeOrderSwitch(boolean on) {
        consumeOrderSwitch = on;
    }

    // whether orders are shipped on the server as soon as the game reports them charged (the consume-order switch)
    public boolean isUnavailable() {
        return consumeOrderSwitch;
    }

    // the unshipped orders, null when the server gives none
    public List<RequestInfo> fetchTaskList() {
        try {
            // A body that is not a JSON array, including "" from no server, gives null rather than
            // an empty list.
            JSONArray array = new JSONArray(get("/orders", null));
            List<RequestInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Missing fields read as "" instead of failing the whole list.
                RequestInfo info = new RequestInfo(o.optString("key"));
                info.setName(o.optString("name"));
                info.setHost(o.optString("host"));
                info.setQuery(o.optString("query"));
                info.setToken(o.optString("token"));
                info.setBody(o.optString("body"));
                info.setHeader(o.optString("header"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            Logger.logDebug("RequestManager", "no order list: " + e);
            return null;
        }
    }

    // ships the order on the server; null when the server gives no answer
    public HttpResult getTask(String orderNo) {
        try {
            JSONObject o = new JSONObject(get("/consume", orderNo));
            // The code is -1 when the body has none, and success is false when it is absent.
            HttpResult result = new HttpResult.Builder().withStatusCode(o.optInt("code", -1))
                    .withMessage(o.optString("message")).withSuccess(o.optBoolean("success"))
                    .withReason(o.optString("reason")).build();
            result.setDetail(o.optString("detail"));
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public void fetchTaskAsync(final String orderNo, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When getTask gives null the callback is never called. Otherwise it runs on this
                // new thread.
                HttpResult result = getTask(orderNo);
                if (result != null) {
                    callback.onResult(result, new RequestInfo(orderNo));
                }
            }
        }).start();
    }

    // the server's record of the order, "" when it gives none
    public String fetchSignedValue(String orderNo) {
        return get("/query", orderNo);
    }
}
