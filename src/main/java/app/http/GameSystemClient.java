package app.http;

/**
 * The game-system account on its server (login, register and query, bind, report), at the url the game
 * sets (the game's server until it sets one): each answer goes to Unity as event 23 (message, status, counter);
 * the account's info and level go to Unity as event 28 and 29 (the level the server gives).
 */
public final class GameSystemClient {
    private static String url;

    public static void setUrl(String gameSystemUrl) {
        // null brings back the game server's address.
        url = gameSystemUrl;
    }

    public static void call(String job, Object... args) {
        // The url is read on each call, so setUrl affects only the calls after it.
        GameServer.callUrl((url == null ? GameServer.address() : url) + "/gameSystem/" + job, answer -> GameServer.post(23,
                answer.optString("msg"), answer.optInt("status"), answer.optString("counter")), args);
    }

    public static void account(String job, int type) {
        // No arguments go with this call, so the body is []. Only the level is posted, under the
        // event type given.
        GameServer.callUrl((url == null ? GameServer.address() : url) + "/gameSystem/" + job,
                answer -> GameServer.post(type, answer.optString("level")));
    }
}
