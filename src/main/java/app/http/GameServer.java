package app.http;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import app.router.lifecycle.EventMessage;
import app.util.Logger;

/**
 * The game's server as the jobs with no SDK of their own reach it (cash, invites, PvP, integral, surveys,
 * orders, the game-system account, game config, ohayoo): a call POSTs its arguments as a JSON array to the
 * server's address plus the job's path; the JSON object answered (HTTP 200 only) goes to the job's reply,
 * which posts the EventMessage that GameActivity.event hands on to Unity.
 * The server's address (host:port) comes from the setting "game.server".
 */
public final class GameServer {
    public static final String SERVER_SETTING = "game.server";
    private static final String TAG = "GameServer";

    public interface Reply {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    public static String address() {
        // Without a port in the setting, the default port for http, 80, is used.
        return "http://" + System.getProperty(SERVER_SETTING, "127.0.0.1");
    }

    public static void call(String path, Reply reply, Object... args) {
        callUrl(address() + path, reply, args);
    }

    public static void callUrl(String url, Reply reply, Object... args) {
        // The arguments go as one JSON array in order: (3, "a") is sent as [3,"a"], and no
        // arguments as [].
        HttpClientManager.getInstance().postStringAsync(url, new JSONArray(Arrays.asList(args)).toString(), response -> {
            Logger.logDebug(TAG, url + " " + response.getCode() + " " + response.getBody());
            // Any status other than 200 is only logged. The reply is never called, so Unity gets
            // no event.
            if (response.getCode() != 200) {
                return;
            }
            try {
                // A body that is not a JSON object, and a JSONException thrown inside the reply,
                // are both only logged.
                reply.onAnswer(new JSONObject(response.getBody()));
            } catch (JSONException e) {
                Logger.logDebug(TAG, url + " " + e);
            }
        }, url);
    }

    public static void post(int type, Object... params) {
        // type is the event number that tells Unity which reply this is.
        EventBus.getDefault().post(new EventMessage(type, params));
    }
}
