package app.http;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ActivityHolder;

/**
 * The game's config on its server: mail, chat list, holidays and the blacklist answer a value that goes to
 * Unity as a game parameter (event 4: key, value); a blacklisted player is shown the server's message. The
 * word list the server gives is what wordFilter masks.
 */
public final class GameConfigClient {
    /**
     * The list is swapped whole and never changed in place, so a wordFilter run keeps the list it
     * started with.
     */
    private static List<String> words = new ArrayList<>();

    public static void param(String job, String key, Object... args) {
        // A missing value posts 0.
        GameServer.call("/config/" + job, answer -> GameServer.post(4, key, answer.optInt("value")), args);
    }

    public static void checkBlacklist() {
        GameServer.call("/config/black", answer -> {
            Activity activity = ActivityHolder.getInstance().getActivity();
            // The dialog appears only for a nonzero value with a live activity. Unity gets the
            // value either way.
            if (answer.optInt("value") != 0 && activity != null) {
                // The dialog has no button and cannot be cancelled, so the player cannot close it.
                activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage(answer.optString("msg"))
                        .setCancelable(false).show());
            }
            GameServer.post(4, "black", answer.optInt("value"));
        });
    }

    public static void wordFilterUpdate() {
        GameServer.call("/config/words", answer -> {
            // getJSONArray throws when words is missing. The call then logs the error, and the old
            // list stays in use.
            JSONArray list = answer.getJSONArray("words");
            List<String> update = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                update.add(list.getString(i));
            }
            words = update;
        });
    }

    public static String wordFilter(String text) {
        for (String word : words) {
            if (!word.isEmpty()) {
                // Words are masked in list order, so an earlier word can hide a later one: "ab"
                // then "b" turn "abc" into "**c".
                text = text.replace(word, "*".repeat(word.length()));
            }
        }
        return text;
    }
}
