package app.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The product and order jobs on the game's server (getProdouctData, getLostOrderData, getOrderData,
 * updateOrderState and their V3 forms, V3 under "/v3"): each order the server answers goes to Unity
 * as event 26 (order id, data).
 */
public final class OrderClient {

    public static void order(String version, String job, Object... args) {
        // version is "" or "/v3", for example "/v3/order/getOrderData".
        GameServer.call(version + "/order/" + job, answer -> {
            JSONArray orders = answer.optJSONArray("orders");
            // No orders array posts nothing. An entry that is not an object throws and stops the
            // orders after it.
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                GameServer.post(26, order.optString("orderId"), order.optString("data"));
            }
        }, args);
    }
}
