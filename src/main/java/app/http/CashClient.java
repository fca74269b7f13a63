package app.http;

/**
 * The cash jobs on the game's server: the wallet and its withdrawals (netCash*, answered to Unity as
 * event 7: code, message, phone) and cashing out and its config (cashMoney, getCashConfig, event 5: code, cash, message).
 */
public final class CashClient {

    public static void netCash(String job, Object... args) {
        // opt* never throws, so a missing field posts 0 or an empty string.
        GameServer.call("/netCash/" + job, answer -> GameServer.post(7, answer.optInt("code"),
                answer.optString("msg"), answer.optString("phone")), args);
    }

    public static void cash(String job, Object... args) {
        // A missing cash field posts 0, the same value as an empty balance.
        GameServer.call("/cash/" + job, answer -> GameServer.post(5, answer.optInt("code"),
                answer.optInt("cash"), answer.optString("msg")), args);
    }
}
