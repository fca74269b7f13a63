package app.stats.report;

import org.json.JSONObject;

import app.http.GameServer;

/**
 * The game's report jobs on the game's server: the player's profile (reportUserData) and reading it back
 * (getReportUserData), each answered as event 23 (message, status: 0 done, counter); a currency's balance,
 * the integral and an AB-test action are sent with no answer to the game.
 */
public final class ReportClient {
    private ReportClient() {
    }

    public static void reportUserData(String userData) {
        GameServer.call("/report/userData", ReportClient::userDataAnswer, userData);
    }

    public static void getReportUserData() {
        GameServer.call("/report/userData/get", ReportClient::userDataAnswer);
    }

    /**
     * Both profile calls share this handler. optString and optInt turn a missing key into "" or 0,
     * so a missing status reads as 0, "done".
     */
    private static void userDataAnswer(JSONObject answer) {
        GameServer.post(23, answer.optString("msg"), answer.optInt("status"), answer.optString("counter"));
    }

    public static void report(String path, Object... args) {
        // The answer is dropped; nothing reaches the game.
        GameServer.call(path, answer -> { }, args);
    }
}
