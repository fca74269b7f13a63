package app.http;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.bootstrap.ActivityHolder;

/**
 * The integral and red-packet group jobs on the game's server: the rolling integral data (event 6: count, data),
 * the integral activity page, opened at the url the server gives (and its data, event 6), and the red-packet
 * group message (event 12: code, message, url).
 */
public final class IntegralClient {

    public static void getIntegralData() {
        GameServer.call("/integral/data", answer -> GameServer.post(6, answer.optString("count"), answer.optString("data")));
    }

    public static void openIntegralActivity(String version, String data) {
        // version is appended as is: "" gives "/integral/activity", "2" gives
        // "/integral/activity2".
        GameServer.call("/integral/activity" + version, answer -> {
            String url = answer.optString("url");
            Activity activity = ActivityHolder.getInstance().getActivity();
            // The page opens only with a url and a live activity. Event 6 is posted either way.
            if (!TextUtils.isEmpty(url) && activity != null) {
                // If no app handles the url, startActivity throws ActivityNotFoundException.
                activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
            }
            GameServer.post(6, answer.optString("count"), answer.optString("data"));
        }, data);
    }

    public static void getHbGroupMsg(int type, String data) {
        // The body is [type, data].
        GameServer.call("/hbGroup", answer -> GameServer.post(12, answer.optInt("code"), answer.optString("msg"),
                answer.optString("url")), type, data);
    }
}
