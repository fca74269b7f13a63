package com.payment;

import com.sdk.pay.PayChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.params.AdParams2;
import app.config.params.PayHost;
import app.config.params.RequestManager;
import app.report.AdSdkManager;
import app.util.Logger;

// Makes orders: each gets a channel order number (told to the trade-id callback), is kept for the order
// server's answers, and goes to the channel of its pay type through PayHost.
public final class PayCore {

    /**
     * Adding never disturbs a walk over the list already under way. A handler registered twice is
     * kept twice.
     */
    public static final List<PayHost.PayHandler> payHandlers = new CopyOnWriteArrayList<>();
    /**
     * Only one callback is kept; a later call replaces it, and null turns it off.
     */
    private static PayHost.ServiceCallback tradeIdCallback;

    private PayCore() {
    }

    public static void registerPayResult(PayHost.PayHandler handler) {
        payHandlers.add(handler);
    }

    public static void setTradeIdCallback(PayHost.ServiceCallback callback) {
        tradeIdCallback = callback;
    }

    // orderId: the game's billing point, chargeFee: price in cents, coverUrl: the game's parameter, subtitle: product name
    public static void submitOrder(String orderId, int chargeFee, int payType, String coverUrl, String subtitle) {
        AdParams2 params = new AdParams2();
        params.setTitle(orderId);
        params.setPriority(chargeFee);
        params.setPayType(payType);
        params.setCoverUrl(coverUrl);
        params.setSubtitle(subtitle);
        // The channel order number is a random UUID with its four dashes removed, so 32 hex
        // digits.
        params.setStatusText(UUID.randomUUID().toString().replace("-", ""));
        // The game is told the order number before the order is kept or paid, so it has it before
        // any answer.
        if (tradeIdCallback != null) {
            tradeIdCallback.onTradeId(params);
        }
        // The order is kept before the pay call, so an answer that arrives during pay can find it.
        RequestManager.getInstance().keepTask(params);
        PayHost.getHost().pay(AdSdkManager.getSharedInstance().getTopActivity(), params);
    }

    // an order given as JSON with the fields of AdParams2 (title, priority, payType, coverUrl, subtitle)
    public static void reportOrderJson(String json) {
        try {
            JSONObject order = new JSONObject(json);
            // Missing text fields become "" and a missing priority becomes 0. A missing payType
            // falls back to the first ready channel's type.
            submitOrder(order.optString("title"), order.optInt("priority"), order.optInt("payType", defaultPayType()),
                    order.optString("coverUrl"), order.optString("subtitle"));
        } catch (JSONException e) {
            Logger.logDebug("PayCore", "bad order " + json);
        }
    }

    // the first ready channel
    private static PayChannel defaultChannel() {
        // Channels are tried in the order PayHost lists them.
        for (PayChannel channel : PayHost.getHost().getChannels()) {
            if (channel.isInited()) {
                return channel;
            }
        }
        return null;
    }

    public static int defaultPayType() {
        PayChannel channel = defaultChannel();
        // When no channel is ready, the pay type is 0.
        return channel == null ? 0 : channel.getPayType();
    }

    public static int marketType() {
        PayChannel channel = defaultChannel();
        // When no channel is ready, the market type is 0.
        return channel == null ? 0 : channel.getPayAttribute();
    }

    public static int payOperator() {
        return defaultPayType();
    }
}
