package app.http;

/** The PvP jobs on the game's server (pvp*): answered to Unity as event 15 (status, url, message). */
public final class PvpClient {

    public static void pvp(String job, Object... args) {
        // Missing fields post status 0 and an empty url and message.
        GameServer.call("/pvp/" + job, answer -> GameServer.post(15, answer.optInt("status"),
                answer.optString("url"), answer.optString("msg")), args);
    }
}
