package app.http;

/**
 * The ohayoo jobs on the game's server: the A/B config for a key (event 30: config) and the init state
 * the game registers for (event 31: type and four values).
 */
public final class OhayooClient {

    public static void getAbConfig(String key) {
        // The body is [key], and a missing config posts an empty string.
        GameServer.call("/ohayoo/abConfig", answer -> GameServer.post(30, answer.optString("config")), key);
    }

    public static void setInitCallback(String appId, String appName, String buyChannel, String dnid, String clsn) {
        // The five ids go as one array in this order. Missing s1 to s4 post empty strings.
        GameServer.call("/ohayoo/init", answer -> GameServer.post(31, answer.optString("type"), answer.optString("s1"),
                answer.optString("s2"), answer.optString("s3"), answer.optString("s4")), appId, appName, buyChannel, dnid, clsn);
    }
}
