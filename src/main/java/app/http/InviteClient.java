package app.http;

/** The invite jobs on the game's server (invite*, getInviteDrawList, getInviteDevoteList): answered to Unity as event 8 (code, id, info). */
public final class InviteClient {

    public static void invite(String job, Object... args) {
        // Missing fields post code 0 and an empty id and info.
        GameServer.call("/invite/" + job, answer -> GameServer.post(8, answer.optInt("code"),
                answer.optString("id"), answer.optString("info")), args);
    }
}
