package app.notice;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.task.executor.TaskExecutor;
import app.util.Logger;

/** Asks the game's support server (notices, CD-keys, updates, agreement pages), found through the setting game.support.server (host:port). */
public final class SupportServerClient {
    public static final String SERVER_SETTING = "game.support.server";

    public interface Answer {
        // body is null when the server could not be reached or had no answer
        void onAnswer(String body) throws Exception;
    }

    /**
     * One client is shared so that its connections are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String path, String name, String value, Answer answer) {
        // The request runs on the executor, and answer is called there, not on the caller's
        // thread.
        TaskExecutor.getInstance().post(() -> {
            String body = null;
            try {
                // A setting that is not a valid url makes HttpUrl.get throw
                // IllegalArgumentException, and answer then gets null.
                HttpUrl url = HttpUrl.get("http://" + System.getProperty(SERVER_SETTING, "127.0.0.1:80") + path)
                        .newBuilder().addQueryParameter(name, value).build();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status leaves body null, but its code is still logged.
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                    Logger.logDebug(SERVER_SETTING, url + " " + response.code() + " " + body);
                }
            } catch (IOException | IllegalArgumentException e) {
                // Network and bad-url failures still reach answer, with a null body.
                body = null;
            }
            try {
                // An exception from answer is logged and not passed on to the executor.
                answer.onAnswer(body);
            } catch (Exception e) {
                Logger.logDebug(SERVER_SETTING, "unreadable answer " + body + ": " + e);
            }
        });
    }
}
