/*
 * Connects a game to the PayHost/PayCore payment layer. It forwards lifecycle and UI calls,
 * submits orders, and turns payment and order results into analytics events sent through
 * PluginDispatcher and into EventBus messages. An order placed through orderPay(Map) first goes
 * through recordPayment, which builds the order's field map into orderTempInfo and registers a
 * trade-id listener. When the channel reports its order id, that map is saved in payMapCache and
 * in preferences under that id. The callbacks registered by init later look the map up again with
 * getPayGiftParam, stamp it with report state and type, and send it through TjPayCharge. Order
 * status and unshipped lists are fetched from RequestManager on worker threads, and some of those
 * calls block the caller on a latch.
 */
package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.dispatch.PluginDispatcher;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;
import com.payment.PayCore;
import com.sdk.pay.PayChannel;

import app.report.AdSdkManager;
import app.sdk.net.http.base.BaseSingleton;
import app.http.HttpApi;
import app.sdk.net.http.module.AdCacheHolder;
import app.sdk.base.common.view.widget.OverlayService;
import app.util.Logger;
import app.util.MainThreadRunner;
import app.util.PrefsUtils;
import app.util.StringCodec;
import app.router.lifecycle.EventMessage;
import net.ellazo.callback.ResultCallback;
import net.ellazo.model.HttpResult;
import net.ellazo.model.RequestInfo;
import app.core.pay.runtime.guard.AppRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBridge extends BaseSingleton {

    /**
     * Casts whatever BaseSingleton holds for this class. initCallbacks and several other methods
     * call getInstance() rather than using this, so they act on the instance this lookup returns.
     */
    public static PayBridge getInstance() {
        return (PayBridge) BaseSingleton.getInstance(PayBridge.class);
    }


    /**
     * Holds the last AdParams2 passed to the pay-result or order-result callbacks, so getPayParams
     * returns the most recent result object. It is null until the first result arrives.
     */
    private AdParams2 payParams;
    /**
     * Starts true and is set false by the first order result, so only that first result is
     * labelled with the first payWay string and every later one gets the other string.
     */
    private boolean firstPayFlag = true;
    //存储所有map
    private HashMap<String, HashMap<String, String>> payMapCache = new HashMap<String, HashMap<String, String>>();

    /**
     * Holds the field map of the order most recently passed to recordPayment, which replaces this
     * reference. getPayGiftParam and clearOrderTempInfo empty it in place. The trade-id listener
     * reads it when the channel order id arrives.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    /**
     * Non-null only while orderPay(int, HashMap) is running. That method parses the ad-name JSON
     * into this field, the map is merged into recordPayment's event payload, and then the field is
     * reset to null.
     */
    private HashMap<String, String> extraParams = null;
    /**
     * Set by setUnshippedCallback, which initCallbacks calls. getUnshippedOrderListInThread reads
     * it when it delivers its result, and drops that result if the field is still null.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Returns a value as text, falling back to defaultValue for a null map, a missing key or an
     * empty string. A non-String value is converted with "" + value, so Integer 11 becomes "11"
     * and the empty string "" gives the default.
     */
    private String getStringOrDefault(Map<String, Object> params, String key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }

        Object value = params.get(key);

        if (value == null) {
            return defaultValue;
        }

        String ret = value instanceof String ? (String) value : ("" + value);
        return ret != null && !TextUtils.isEmpty(ret) ? ret : defaultValue;
    }
    /**
     * Builds the flat string map kept as orderTempInfo. Each numeric argument is stored as decimal
     * text. The price entry depends on code, and the key it goes under depends on whether code is
     * zero.
     */
    private HashMap<String, String> buildPayMap(String orderNo, int chargeFee, int payType, String productName, String name, int code, String gameName, String gameExt) {
        String startLog = HexDecryptUtils.decrypt(new byte[]{}, 4) + orderNo;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 199), startLog);

        HashMap<String, String> orderMap = new HashMap<>();
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), orderNo);
        String chargeFeeStr = "" + chargeFee;
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), chargeFeeStr);
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 3), gameName);
        String payTypeStr = "" + payType;
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 35), payTypeStr);
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 93), productName);
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), name);
        String payPrice;
        String priceValue;
        // A non-zero code stores the integer quotient under one key, so chargeFee 600 with code 3
        // gives "200", and 700 with code 3 truncates to "233". A code of 0 stores chargeFee
        // unchanged under the other key, which also avoids dividing by zero.
        if (code != 0) {
            priceValue = "" + (chargeFee / code);
            payPrice = Base64DecryptUtils.decrypt(new byte[]{}, 195);
        } else {
            priceValue = "" + chargeFee;
            payPrice = HexDecryptUtils.decrypt(new byte[]{}, 208);
        }

        orderMap.put(payPrice, priceValue);
        String codeStr = "" + code;
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 140), codeStr);
        // Concatenating with "" turns a null gameExt into the text "null" instead of storing a
        // null value.
        String gameExtStr = "" + gameExt;
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), gameExtStr);
        String endLog = Base64DecryptUtils.decrypt(new byte[]{}, 130) + orderNo;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 231), endLog);
        return orderMap;
    }

    /**
     * A static accessor for the anonymous trade-id listener. It returns the live field, so the
     * listener sees whatever map is current when it runs, not the map that existed when it was
     * registered.
     */
    public static HashMap getOrderTempInfo2(PayBridge payBridge) {
        return payBridge.orderTempInfo;
    }

    /**
     * Called from the result callbacks to remember the latest AdParams2. It returns its argument
     * unchanged.
     */
    public static AdParams2 setPayParams(PayBridge payBridge, AdParams2 adParams2) {
        payBridge.payParams = adParams2;
        return adParams2;
    }
    /**
     * Registers four handlers once per init: a game-exit runnable, a pay-result handler, an
     * order-result listener and an unshipped-order callback. The two result handlers share one
     * pattern: they map status 0, 1 and 2 to report states 1, 2 and 3 for reportPayResult, then
     * post an EventMessage of type 11. Any other status only logs.
     */
    private void initCallbacks() {

        //设置游戏的退出接口
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        // On exit, every process is ended through AppRuntime, using the top activity from
        // AdSdkManager.
        getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                AppRuntime.killAllProcesses(AdSdkManager.getSharedInstance().getTopActivity());
            }
        });
        //增加支付结果回调接口
        getInstance().addPayResultCallback(new PayHost.PayHandler() {
            @Override
            public void onPayChannel(PayChannel paramPayChannel) {
            }

            // Handles pay results with report type 0. Title, subtitle and status text are read as
            // order number, product name and channel order number.
            @Override
            public void onPayResult(AdParams2 adParams2) {
                String orderNo = adParams2.getTitle();
                String productName = adParams2.getSubtitle();
                // An empty subtitle falls back to the cover URL, so the event always carries a
                // product name. A null subtitle would throw here instead.
                if (productName.isEmpty()) {
                    productName = adParams2.getCoverUrl();
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 215) + productName);
                }

                String channelOrderNo = adParams2.getStatusText();
                PayBridge payBridge = PayBridge.this;
                PayBridge.setPayParams(payBridge, adParams2);
                String payWay = HexDecryptUtils.decrypt(new byte[]{}, 143);
                String logStr = Base64DecryptUtils.decrypt(new byte[]{}, 11) + adParams2 + Base64DecryptUtils.decrypt(new byte[]{}, 148) + adParams2.getStatus() + Base64DecryptUtils.decrypt(new byte[]{}, 153) + Base64DecryptUtils.decrypt(new byte[]{}, 46);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 103), logStr + payWay);
                // Report state 2 or 3 makes reportPayResult remove the cached map for the order.
                // State 1 keeps the map and stores it again after stamping.
                switch (adParams2.getStatus()) {
                    case 0:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 1, 0);
                        EventBus.getDefault().post(new EventMessage(11, Base64DecryptUtils.decrypt(new byte[]{}, 225), orderNo, productName, channelOrderNo, HexDecryptUtils.decrypt(new byte[]{}, 222), payWay));
                        return;
                    case 1:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 2, 0);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 133), orderNo, productName, channelOrderNo, Base64DecryptUtils.decrypt(new byte[]{}, 115), payWay));
                        return;
                    case 2:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 3, 0);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 250), orderNo, productName, channelOrderNo, Base64DecryptUtils.decrypt(new byte[]{}, 47), payWay));
                }


            }
        });
        //增加下单后的回调接口
        PayHost.getHost().addOrderListener(new PayHost.OrderListener() {
            // Handles order results with report type 1. Unlike the pay-result handler, it also
            // consumes firstPayFlag and checks a stored order string before posting a success
            // event.
            @Override
            public void onOrderResult(AdParams2 adParams2) {
                String orderNo = adParams2.getTitle();
                String productName = adParams2.getSubtitle();
                if (productName.isEmpty()) {
                    productName = adParams2.getCoverUrl();
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 101) + productName);
                }

                String channelOrderNo = adParams2.getStatusText();
                PayBridge payBridge = PayBridge.this;
                PayBridge.setPayParams(payBridge, adParams2);
                String payWay;
                // Only the first order result after the instance is created takes the first
                // branch. The flag is cleared just after it is read.
                if (PayBridge.isFirstPayFlag(PayBridge.this)) {
                    payWay = Base64DecryptUtils.decrypt(new byte[]{}, 176);
                } else {
                    payWay = HexDecryptUtils.decrypt(new byte[]{}, 227);
                }

                PayBridge.setFirstPayFlag(PayBridge.this, false);
                String logStr = Base64DecryptUtils.decrypt(new byte[]{}, 145) + adParams2 + Base64DecryptUtils.decrypt(new byte[]{}, 143) + adParams2.getStatus() + HexDecryptUtils.decrypt(new byte[]{}, 207) + HexDecryptUtils.decrypt(new byte[]{}, 168);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 82), logStr + payWay);
                switch (adParams2.getStatus()) {
                    case 0:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 1, 1);
                        // The order string read from preferences decides the success path. If it
                        // already contains this channel order number, TJChargeResult runs instead
                        // of posting the EventMessage. The check is a substring test on that text.
                        String orderList = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 118), "");
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 209) + orderList + Base64DecryptUtils.decrypt(new byte[]{}, 179) + channelOrderNo);
                        if (!orderList.contains(channelOrderNo)) {
                            EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 13), orderNo, productName, channelOrderNo, Base64DecryptUtils.decrypt(new byte[]{}, 127), payWay));
                            return;
                        }
                        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 246));
                        PayBridge.this.TJChargeResult(channelOrderNo);
                        return;
                    case 1:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 2, 1);
                        EventBus.getDefault().post(new EventMessage(11, Base64DecryptUtils.decrypt(new byte[]{}, 214), orderNo, productName, channelOrderNo, HexDecryptUtils.decrypt(new byte[]{}, 52), payWay));
                        return;
                    case 2:
                        PayBridge.this.reportPayResult(channelOrderNo, adParams2.getPayType(), 3, 1);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 22), orderNo, productName, channelOrderNo, Base64DecryptUtils.decrypt(new byte[]{}, 164), payWay));
                }
            }
        });


        //设置未发货订单的回调
        getInstance().setUnshippedCallback(new PayBridge.UnshippedCallback() {
            @Override
            public void onUnshipped(int code, String msg) {
                EventBus.getDefault().post(new EventMessage(26, "" + code, msg));
            }
        });
    }

    /**
     * Builds the analytics payload for a new order and, when reportEvent is true, dispatches it.
     * Keys from extraPayload are added last, so they overwrite any entry with the same key. It
     * then replaces orderTempInfo and registers the trade-id listener that later saves that map
     * under the channel order id.
     */
    private void recordPayment(String orderId, int productCode, int feeCode, String feeType, String feeCurrency, int feeAmount, String gameExt, String reserved, String productTitle, HashMap<String, String> extraPayload, boolean reportEvent) {
        HashMap<String, String> payPayload = new HashMap<>();
        String sdkId = DeviceInfoCollector.getSdkId();
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), sdkId);
        String libraryAppIdentity = DeviceInfoCollector.getLibraryAppIdentity();
        payPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 91), libraryAppIdentity);
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), feeType);
        payPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 79), feeCurrency);
        String productCodeStr = "" + productCode;
        payPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 174), productCodeStr);
        String feeAmountStr = "" + feeAmount;
        payPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 119), feeAmountStr);
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), reserved);
        String feeCodeStr = "" + feeCode;
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), feeCodeStr);
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), gameExt);
        payPayload.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), productTitle);
        if (extraPayload != null) {
            payPayload.putAll(extraPayload);
        }

        if (reportEvent) {
            PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 68), payPayload);
        }

        // The arguments move one place against buildPayMap's parameter names: productCode arrives
        // as chargeFee, feeCode as payType, feeType as productName, feeCurrency as name, feeAmount
        // as code, gameExt as gameName and reserved as gameExt.
        HashMap<String, String> tempPayload = buildPayMap(orderId, productCode, feeCode, feeType, feeCurrency, feeAmount, gameExt, reserved);
        this.orderTempInfo = tempPayload;
        // A wall-clock stamp in milliseconds is added to the cached order map, so each saved map
        // records when this order was placed.
        String cacheTime = String.valueOf(System.currentTimeMillis());
        tempPayload.put(HexDecryptUtils.decrypt(new byte[]{}, 195), cacheTime);
        //设置下单后的回调接口
        setTradeIdListener(new PayHost.ServiceCallback() {
            @Override
            public void onReady() {
            }

            @Override
            public void onTradeId(AdParams2 adParams2) {
                String orderID = adParams2.getStatusText();
                String logStr = HexDecryptUtils.decrypt(new byte[]{}, 76) + orderID;
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 1), logStr);
                // A null or one-character channel order id is ignored. Nothing is cached then, and
                // a later reportPayResult for that id will not find a map.
                if (orderID != null && orderID.length() > 1) {
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 137));
                    // The current orderTempInfo is checked rather than a map captured here. If
                    // another order replaced it, or getPayGiftParam emptied it before the id
                    // arrived, the current map is saved or nothing is saved.
                    if (PayBridge.getOrderTempInfo2(PayBridge.this) != null && !PayBridge.getOrderTempInfo2(PayBridge.this).isEmpty()) {
                        PayBridge.getOrderTempInfo2(PayBridge.this).put(Base64DecryptUtils.decrypt(new byte[]{}, 231), orderID);
                        String logStr2 = Base64DecryptUtils.decrypt(new byte[]{}, 51) + orderID;
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 39), logStr2);
                        // putPayMap stores a clone, so later edits to orderTempInfo do not change
                        // the cached entry.
                        PayBridge.this.putPayMap(orderID, PayBridge.getOrderTempInfo2(PayBridge.this));
                    }
                }
            }
        });
    }
    /**
     * Static setter used by the order-result listener. It returns the value it was given.
     */
    public static boolean setFirstPayFlag(PayBridge payBridge, boolean z) {
        payBridge.firstPayFlag = z;
        return z;
    }

    public static UnshippedCallback getUnshippedCallback(PayBridge payBridge) {
        return payBridge.unshippedCallback;
    }

    public static boolean isFirstPayFlag(PayBridge payBridge) {
        return payBridge.firstPayFlag;
    }


    /**
     * Handles a delivery for an order already found in the stored order string. The order is
     * recorded once in a preferences string, then its cached map is consumed and reported. If no
     * cached map exists, the method falls back to a server-side check.
     */
    public void TJChargeResult(String orderNo) {
        // When RequestManager reports itself unavailable, an asynchronous fetch is started whose
        // result is only logged. The method then continues without waiting for it.
        if (RequestManager.getInstance().isUnavailable()) {
            RequestManager.getInstance().fetchTaskAsync(orderNo, new ResultCallback() {
                @Override
                public void onResult(HttpResult httpResult, RequestInfo requestInfo) {
                    String resultLog = HexDecryptUtils.decrypt(new byte[]{}, 164) + httpResult.toString();
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 194), resultLog);
                    String requestLog = Base64DecryptUtils.decrypt(new byte[]{}, 179) + requestInfo.toString();
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 66), requestLog);
                }
            });
        }

        String chargeLog = HexDecryptUtils.decrypt(new byte[]{}, 35) + orderNo;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 121), chargeLog);

        String orderList = PrefsUtils.getString(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 151), "");
        // Substring match on a concatenated string. After "A1" and then "B2" have been appended,
        // the text is "A1B2", so a later check of any order number contained in that text returns
        // early here.
        if (orderList.contains(orderNo)) {
            String reportedLog = Base64DecryptUtils.decrypt(new byte[]{}, 196) + orderNo;
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 77), reportedLog);
            return;
        }

        // The order number is appended with no separator and written with putStringKey.
        String addOrder = orderList + orderNo;
        PrefsUtils.putStringKey(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 9), addOrder);

        String addOrderLog = HexDecryptUtils.decrypt(new byte[]{}, 216) + addOrder;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 110), addOrderLog);

        // rmFlag true removes this order's entry from payMapCache and rewrites the persisted copy,
        // so the map can be read here only once.
        HashMap<String, String> parmas = PayBridge.getInstance().getPayGiftParam(orderNo, true);
        if (parmas != null && !parmas.isEmpty()) {
            HashMap<String, String> eventMap = new HashMap<>();
            String sdkId = DeviceInfoCollector.getSdkId();
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 245), sdkId);
            String libraryAppIdentity = DeviceInfoCollector.getLibraryAppIdentity();
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 70), libraryAppIdentity);
            String value = parmas.get(HexDecryptUtils.decrypt(new byte[]{}, 43));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 208), value);
            value = parmas.get(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), value);
            // Wrapping with "" + turns a missing value into the text "null". The lines without it
            // put a real null into eventMap.
            value = "" + parmas.get(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 124), value);
            value = "" + parmas.get(Base64DecryptUtils.decrypt(new byte[]{}, 184));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 72), value);
            value = parmas.get(HexDecryptUtils.decrypt(new byte[]{}, 173));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 174), value);
            value = parmas.get(HexDecryptUtils.decrypt(new byte[]{}, 253));
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), value);
            value = parmas.get(HexDecryptUtils.decrypt(new byte[]{}, 130));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 35), value);
            value = "" + parmas.get(HexDecryptUtils.decrypt(new byte[]{}, 149));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 104), value);
            value = "" + parmas.get(Base64DecryptUtils.decrypt(new byte[]{}, 244));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 233), value);
            // The map may carry a JSON string of extra fields. A string that cannot be parsed is
            // logged and skipped, and the event is still sent without those fields.
            String extra = parmas.get(Base64DecryptUtils.decrypt(new byte[]{}, 1));
            if (extra != null && extra.length() > 0) {
                try {
                    eventMap.putAll(PrefsUtils.parseStringMap(extra));
                } catch (Exception e) {
                    String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 215) + e.toString();
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 100), errorLog);
                }
            }

            PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 77), eventMap);
        } else {
            String missingLog = HexDecryptUtils.decrypt(new byte[]{}, 80) + orderNo;
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 19), missingLog);
            // With no cached map there is nothing to report locally, so the order number goes to
            // checkAndReportPayOnAccount, which asks the server on its own thread.
            getInstance().checkAndReportPayOnAccount(orderNo);
        }
    }

    /**
     * Builds and dispatches one payment event from a cached order map. The result arguments
     * (status text, pay type, channel order id and report type) are added alongside fields copied
     * from parmasMap. A null parmasMap throws at the first lookup.
     */
    public void TjPayCharge(HashMap<String, String> parmasMap, String thirdpaystatus, int thirdpaytype, String thirdorderid, int reportType) {
        HashMap<String, String> eventMap = new HashMap<>();
        String sdkId = DeviceInfoCollector.getSdkId();
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), sdkId);
        String libraryAppIdentity = DeviceInfoCollector.getLibraryAppIdentity();
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), libraryAppIdentity);
        String value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 38));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 101), value);
        value = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 255));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 145), value);
        value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 1), value);
        value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 66), value);
        value = "" + parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 168));
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), value);
        value = "" + parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 251));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 47), value);
        value = "" + parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 22), value);
        // thirdpaystatus is already a String, so "" + only changes a null into the text "null".
        value = "" + thirdpaystatus;
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), value);
        value = "" + thirdpaytype;
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 231), value);
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), thirdorderid);
        value = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 177));
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 23), value);
        value = "" + reportType;
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), value);
        String extra = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 83));
        if (extra != null && extra.length() > 0) {
            try {
                eventMap.putAll(PrefsUtils.parseStringMap(extra));
            } catch (Exception e) {
                String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 2) + e.toString();
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 62), errorLog);
            }
        }

        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 24), eventMap);
    }

    /**
     * Turns a server verdict into a queued pay result. Code 0 queues status 0, and every other
     * code queues status 1, so code 5 also gives status 1. An existing task from RequestManager is
     * reused and the method returns early without logging.
     */
    public void updateOrderState(String orderNo, int code) {
        AdParams2 adParams2;
        String tag;
        String msg;
        if (code == 0) {
            adParams2 = RequestManager.getInstance().getLegacyTask(orderNo);
            if (adParams2 != null) {
                adParams2.setStatus(0);
                PayHost.getHost().queuePayOrder(adParams2);
                return;
            }
            // When there is no existing task, a new AdParams2 is built with the order number as
            // title and a fixed subtitle, which is the product name the result handlers read. Only
            // this path logs.
            adParams2 = new AdParams2();
            adParams2.setSubtitle(HexDecryptUtils.decrypt(new byte[]{}, 225));
            adParams2.setTitle(orderNo);
            adParams2.setStatus(0);
            PayHost.getHost().queuePayOrder(adParams2);
            tag = HexDecryptUtils.decrypt(new byte[]{}, 55);
            msg = HexDecryptUtils.decrypt(new byte[]{}, 118);
        } else {
            adParams2 = RequestManager.getInstance().getLegacyTask(orderNo);
            if (adParams2 != null) {
                adParams2.setStatus(1);
                PayHost.getHost().queuePayOrder(adParams2);
                return;
            }
            adParams2 = new AdParams2();
            adParams2.setSubtitle(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            adParams2.setTitle(orderNo);
            adParams2.setStatus(1);
            PayHost.getHost().queuePayOrder(adParams2);
            tag = HexDecryptUtils.decrypt(new byte[]{}, 189);
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 187);
        }
        Logger.logDebug(tag, msg);
    }
    /**
     * The lifecycle and application methods from here on pass their arguments straight to the
     * PayHost instance, so the host activity or application must call them from its own matching
     * callbacks.
     */
    public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        PayHost.getHost().activityOnActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
    }

    public void activityOnCreate(Activity paramActivity) {
        PayHost.getHost().activityOnCreate(paramActivity);
    }

    public void activityOnDestroy(Activity paramActivity) {
        PayHost.getHost().activityOnDestroy(paramActivity);
    }

    public void activityOnNewIntent(Intent paramIntent) {
        PayHost.getHost().activityOnNewIntent(paramIntent);
    }

    public void activityOnPause(Activity paramActivity) {
        PayHost.getHost().activityOnPause(paramActivity);
    }

    public void activityOnResume(Activity paramActivity) {
        PayHost.getHost().activityOnResume(paramActivity);
    }

    public void activityOnStart(Activity paramActivity) {
        PayHost.getHost().activityOnStart(paramActivity);
    }

    /**
     * The handler is registered with PayCore, not PayHost. This is the path by which
     * initCallbacks' pay-result handler receives results.
     */
    public void addPayResultCallback(PayHost.PayHandler paramPayHandler) {
        PayCore.registerPayResult(paramPayHandler);
    }

    public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
        PayHost.getHost().applicationAttachBaseContext(paramApplication, paramContext);
    }

    public void applicationOnCreate(Application paramApplication) {
        PayHost.getHost().applicationOnCreate(paramApplication);
    }

    /**
     * Reports an order that has no cached map, using server data. A null or empty order number
     * only logs. Otherwise a base event with two fixed entries and the order number is built here,
     * then a worker thread fetches the signed value and dispatches the event.
     */
    public void checkAndReportPayOnAccount(final String orderNo) {
        if (orderNo != null && orderNo.length() > 0) {
            final HashMap<String, String> eventMap = new HashMap<>();
            String polling = DeviceInfoCollector.getSdkId();
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), polling);
            String libraryAppIdentity = DeviceInfoCollector.getLibraryAppIdentity();
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), libraryAppIdentity);
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 243));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 42));
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 30), orderNo);
            (new Thread() {
                @Override
                public void run() {
                    String polling = RequestManager.getInstance().fetchSignedValue(orderNo);

                    try {
                        if (!TextUtils.isEmpty(polling)) {
                            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 227);
                            Logger.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 252) + polling);
                            JSONObject jsonObj = new JSONObject(polling);
                            // The two extra fields are added only when the top-level status
                            // matches a fixed value and the nested data object has the expected
                            // key. Otherwise the base event is sent without them.
                            if (jsonObj.has(HexDecryptUtils.decrypt(new byte[]{}, 205)) && jsonObj.getString(HexDecryptUtils.decrypt(new byte[]{}, 99)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 83)) && jsonObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 9)) && (new JSONObject(jsonObj.getString(HexDecryptUtils.decrypt(new byte[]{}, 109)))).has(Base64DecryptUtils.decrypt(new byte[]{}, 231))) {
                                eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 173), jsonObj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
                                eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), jsonObj.getString(HexDecryptUtils.decrypt(new byte[]{}, 80)));
                            }
                        }
                        // When the JSON is well formed, this event name is sent and the method
                        // returns. The event name after the catch is used only when parsing
                        // throws. In that case eventMap may already hold the first extra field if
                        // the second getString failed.
                        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 178), eventMap);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 189), eventMap);
                }
            }).start();
        } else {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 119));
        }
    }

    /**
     * Asks the order server for the state of one order and feeds the answer to updateOrderState.
     * The order number must not be null, because length() is called on it. An empty number starts
     * no thread.
     */
    public void checkOrderId(final String orderNo) {
        if (orderNo.length() > 0) {
            (new Thread() {
                @Override
                public void run() {
                    // the order server's address comes from its setting when that is set
                    String checkUrl = RequestManager.getInstance().checkUrl();
                    String prefixParam = checkUrl != null ? checkUrl : DeviceInfoCollector.encryptData(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 40));
                    JSONObject jsonObject = new JSONObject();
                    String orderKey = HexDecryptUtils.decrypt(new byte[]{}, 192);

                    try {
                        jsonObject.put(orderKey, orderNo);
                        // The request is the prefix followed by StringCodec's encoding of a
                        // one-key JSON object that holds the order number.
                        String param = prefixParam + StringCodec.encodeString(jsonObject.toString());
                        String value = (new HttpApi()).get(param).getBody();
                        // An empty body leaves the order untouched: updateOrderState is not called
                        // and no pay result is queued.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }

                        JSONObject jsonRoot = new JSONObject(value);
                        if (jsonRoot.has(Base64DecryptUtils.decrypt(new byte[]{}, 91)) && jsonRoot.getString(Base64DecryptUtils.decrypt(new byte[]{}, 89)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 160)) && jsonRoot.has(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                            JSONObject dataObj = new JSONObject(jsonRoot.getString(HexDecryptUtils.decrypt(new byte[]{}, 3)));
                            // Only a data status that matches the fixed value gives code 0. A data
                            // object with a different status, or a response whose top level fails
                            // the checks, gives code 1. A JSONException at any point queues
                            // nothing.
                            if (dataObj.has(HexDecryptUtils.decrypt(new byte[]{}, 238)) && dataObj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 210)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 72))) {
                                PayBridge.this.updateOrderState(orderNo, 0);
                                return;
                            }

                            PayBridge.this.updateOrderState(orderNo, 1);
                        } else {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68), value);
                            PayBridge.this.updateOrderState(orderNo, 1);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Empties the map in place rather than replacing it, so a caller that still holds the
     * reference from getOrderTempInfo sees it empty too.
     */
    public void clearOrderTempInfo() {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 169));
        this.orderTempInfo.clear();
    }

    /**
     * Fetches a task result synchronously: the calling thread waits on the latch until the worker
     * thread finishes. A null result returns "". A JSONException leaves the slot unset, so null is
     * returned. An interrupt stops the wait early and may also return null.
     */
    public String consumeOrderLocked(final String orderNo) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] outstr = new String[1];
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResult result = RequestManager.getInstance().getTask(orderNo);
                    if (result == null) {
                        outstr[0] = "";
                        return;
                    }

                    JSONObject out = new JSONObject();

                    try {
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), result.getMessage());
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), result.getDetail());
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), result.isSuccess());
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), result.getReason());
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 88), result.getStatusCode());
                        outstr[0] = out.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // countDown is in finally, so the waiting caller is released even when getTask
                    // throws or the null-result path returns.
                    countDownLatch.countDown();
                }

            }
        })).start();

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String resultLog = Base64DecryptUtils.decrypt(new byte[]{}, 203) + outstr[0];
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 110), resultLog);
        return outstr[0];
    }

    /**
     * Resolves fee configuration for PayCore's default pay type. It is null when PayHost has no
     * channel for that type.
     */
    public XmlConfigLoader getDefaultFeeInfo() {
        int paytype = getDefaultPayType();
        return this.getFeeInfo(paytype);
    }

    public int getDefaultPayType() {
        return PayCore.defaultPayType();
    }

    // 根据 paytype 得到 paychannel 的计费信息
    public XmlConfigLoader getFeeInfo(int paramInt) {
        PayChannel channel = PayHost.getHost().getChannelByPayType(paramInt);
        if (channel != null) {
            return channel.getFeeInfo();
        }
        return null;
    }

    public int getMarketType() {
        return PayCore.marketType();
    }

    public HashMap<String, String> getOrderTempInfo() {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        return this.orderTempInfo;
    }

    /**
     * Looks up the cached order map for an order number. As a side effect it always empties
     * orderTempInfo first. The cache is reloaded from preferences only when it is empty, and null
     * is returned if that load yields null. The returned map is the cached object itself.
     */
    public HashMap<String, String> getPayGiftParam(String orderNo, boolean rmFlag) {
        String logStr = HexDecryptUtils.decrypt(new byte[]{}, 60) + orderNo;
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 167), logStr);
        this.orderTempInfo.clear();
        if (this.payMapCache == null || this.payMapCache.isEmpty()) {
            this.payMapCache = PrefsUtils.getStringMapMap(HexDecryptUtils.decrypt(new byte[]{}, 116));
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 156));
            if (this.payMapCache == null) {
                return null;
            }
        }

        HashMap<String, String> temp = this.payMapCache.get(orderNo);
        // With rmFlag, the entry is removed and the whole remaining cache is written back as one
        // JSON object per order. If that leaves the cache empty, an empty map is written, unlike
        // putPayMap.
        if (rmFlag) {
            String removeLog = HexDecryptUtils.decrypt(new byte[]{}, 87) + orderNo;
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 99), removeLog);
            this.payMapCache.remove(orderNo);
            HashMap jsonMap = new HashMap<>();
            for (String key : this.payMapCache.keySet()) {
                HashMap<String, String> itmp = this.payMapCache.get(key);
                jsonMap.put(key, new JSONObject(itmp));
            }
            PrefsUtils.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 110), jsonMap);
        }

        String sizeLog = HexDecryptUtils.decrypt(new byte[]{}, 69) + this.payMapCache.size();
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 155), sizeLog);
        return temp;
    }

    public int getPayOperator() {
        return PayCore.payOperator();
    }


    public AdParams2 getPayParams() {
        return this.payParams;
    }

    /**
     * Like consumeOrderLocked, this blocks the caller until the worker finishes. A non-empty task
     * list gives status 200 and an array with one object per RequestInfo. A null or empty list
     * gives -1 and an empty array. A JSONException returns null.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] outstr = new String[1];
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject out = new JSONObject();
                    List<RequestInfo> result = RequestManager.getInstance().fetchTaskList();
                    try {
                        if (result != null && result.size() != 0) {
                            JSONArray orderList = new JSONArray();

                            for (int i = 0; i < result.size(); ++i) {
                                JSONObject item = new JSONObject();
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), result.get(i).getKey());
                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 177), result.get(i).getHost());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), result.get(i).getQuery());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), result.get(i).getToken());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), result.get(i).getBody());
                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 40), result.get(i).getHeader());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), result.get(i).getName());
                                orderList.put(i, item);
                            }

                            out.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), 200);
                            out.put(HexDecryptUtils.decrypt(new byte[]{}, 246), orderList);
                        } else {
                            out.put(HexDecryptUtils.decrypt(new byte[]{}, 154), -1);
                            out.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), new JSONArray());
                        }

                        outstr[0] = out.toString();
                    } catch (JSONException ex) {
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 28) + ex.toString());
                    }
                } finally {
                    countDownLatch.countDown();
                }

            }
        })).start();

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String resultLog = HexDecryptUtils.decrypt(new byte[]{}, 96) + outstr[0];
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 83), resultLog);
        return outstr[0];
    }

    /**
     * The asynchronous form of getUnshippedOrderList. The result goes to unshippedCallback instead
     * of being returned. The code is 1 for a non-empty list, 0 for an empty or null list, and -1
     * when building the JSON fails.
     */
    public void getUnshippedOrderListInThread() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject outObj = new JSONObject();
                List<RequestInfo> requestInfoList = RequestManager.getInstance().fetchTaskList();
                int code;

                try {
                    if (requestInfoList == null || requestInfoList.size() == 0) {
                        outObj.put(HexDecryptUtils.decrypt(new byte[]{}, 3), -1);
                        outObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), new JSONArray());
                        code = 0;
                    } else {
                        JSONArray orderList = new JSONArray();

                        for (int i = 0; i < requestInfoList.size(); ++i) {
                            JSONObject requestInfo = new JSONObject();
                            requestInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 144), requestInfoList.get(i).getKey());
                            requestInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), requestInfoList.get(i).getHost());
                            requestInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 75), requestInfoList.get(i).getQuery());
                            requestInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), requestInfoList.get(i).getToken());
                            requestInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 48), requestInfoList.get(i).getBody());
                            requestInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 118), requestInfoList.get(i).getHeader());
                            requestInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 65), requestInfoList.get(i).getName());
                            orderList.put(i, requestInfo);
                        }

                        outObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), 200);
                        outObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), orderList);
                        code = 1;
                    }

                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                    Logger.logDebugTraced(tag, Base64DecryptUtils.decrypt(new byte[]{}, 1) + outObj.toString());
                    // The callback is read when the result is ready. If setUnshippedCallback has
                    // not run yet, the result is dropped.
                    if (PayBridge.getUnshippedCallback(PayBridge.this) != null) {
                        PayBridge.getUnshippedCallback(PayBridge.this).onUnshipped(code, outObj.toString());
                    }
                    return;
                } catch (JSONException ignored) {
                    // an empty result is sent below instead
                }

                try {
                    JSONObject errorObj = new JSONObject();
                    errorObj.put(HexDecryptUtils.decrypt(new byte[]{}, 58), -1);
                    errorObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), new JSONArray());
                    if (PayBridge.getUnshippedCallback(PayBridge.this) != null) {
                        PayBridge.getUnshippedCallback(PayBridge.this).onUnshipped(-1, errorObj.toString());
                    }
                } catch (JSONException ignored) {
                }
            }
        })).start();
    }

    /**
     * The host is initialised before the callbacks are registered. No payment or order results are
     * handled until this has run.
     */
    public void init(Context paramContext) {
        PayHost.getHost().init(paramContext);
        initCallbacks();
    }

    public boolean isCertificationed() {
        return PayHost.getHost().isCertificationed();
    }

    public boolean isExitGame() {
        return PayHost.getHost().isExitGame();
    }

    public boolean isMoreGame() {
        return PayHost.getHost().isMoreGame();
    }

    public boolean openAppraise() {
        return PayHost.getHost().openAppraise();
    }

    public void openCertification(PayHost.CertificationListener paramCertificationListener) {
        PayHost.getHost().openCertification(paramCertificationListener);
    }

    public void openExitGame() {
        PayHost.getHost().openExitGame();
    }

    public boolean openMarket(String paramString) {
        return PayHost.getHost().openMarket(paramString);
    }

    public void openMoreGame() {
        PayHost.getHost().openMoreGame();
    }

    /**
     * Reads order fields from a string map, with defaults, and can resolve the product from fee
     * configuration before handing a copy of the map to orderPay(Map). Numeric fields go through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    public void orderPay(int paramInt, HashMap<String, String> paramMap) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 37));
        String orderId;
        if (paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 246)) == null) {
            orderId = Base64DecryptUtils.decrypt(new byte[]{}, 15);
        } else {
            orderId = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        }

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 67) + orderId);
        int chargeFee = Integer.parseInt(paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 23)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 91) : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 230)));
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 92) + chargeFee);
        Object payTypeValue = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 76));
        int payType = Integer.parseInt(payTypeValue == null ? "" + getDefaultPayType() : paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 91) + payType);
        String marketType = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 185)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 211));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 255) + marketType);
        if (paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 110)) != null) {
            String value = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 127));
        }

        int amount = Integer.parseInt(paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 36)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 148) : paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 110)));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 133) + amount);
        String ext = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 184)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 158));
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 196) + ext);
        String ext1 = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 155)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 105));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 24) + ext1);
        String extraInfo = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 206)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 36));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 136) + extraInfo);
        String ext2 = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 16)) == null ? "" : paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 16) + ext2);
        String ext3 = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 243)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 61));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 141) + ext3);
        String ext4 = paramMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 255)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 207));
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 154) + ext4);
        String landingURL = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 40)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 2) : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 57));
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 228) + landingURL);
        String adName = paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 123)) == null ? "" : paramMap.get(HexDecryptUtils.decrypt(new byte[]{}, 55));
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 196) + adName);
        // paramInt 0 skips the configuration lookup and orders with the map as given. Any other
        // value looks up orderId in the default fee info. If the fee info exists but has no entry
        // for that name, the method returns and nothing is ordered.
        if (paramInt == 0) {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 246) + paramInt);
        } else {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 233) + paramInt);
            XmlConfigLoader feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                XmlConfigLoader.ConfigEntry entry = feeInfo.findEntryByName(orderId);
                if (entry == null) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 68));
                    return;
                }

                // The entry's code and title are written into paramMap. The entry value is added
                // only when ext2 is empty, so a value supplied by the caller is kept.
                int prodId = entry.getCode();
                orderId = entry.getTitle();
                String prodIdStr = Integer.toString(prodId);
                paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 120), prodIdStr);
                paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 30), orderId);
                if (ext2 == null || ext2.length() <= 0) {
                    String entryValue = entry.getValue();
                    paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 216), entryValue);
                }
            }
        }


        // A non-empty adName is parsed into extraParams, which recordPayment merges into its event
        // payload. A parse failure is logged and the order continues without those fields.
        if (adName != null && adName.length() > 0) {
            try {
                this.extraParams = PrefsUtils.parseStringMap(adName);
                this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), adName);
            } catch (Exception e) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 5) + e.toString());
            }
        }

        // A copy is passed because orderPay(Map) may add a default pay type to the map it
        // receives. extraParams is cleared afterwards so it applies to this order only.
        orderPay(new HashMap(paramMap));
        this.extraParams = null;
    }

    /**
     * Passes an empty cpparam. The fee is resolved from configuration by orderId.
     */
    public void orderPay(String orderId) {
        orderPay(orderId, "");
    }

    /**
     * Uses PayCore's default pay type and an empty cpparam.
     */
    public void orderPay(String orderId, int chargeFee) {
        int paytype = getDefaultPayType();
        orderPay(orderId, chargeFee, paytype, "");
    }

    /**
     * Submits straight to PayCore with an empty report key. No recordPayment call is made, so no
     * order map is cached for this path.
     */
    public void orderPay(String orderId, int chargeFee, int payType, String cpparam) {
        PayCore.submitOrder(orderId, chargeFee, payType, cpparam, "");
    }

    public void orderPay(String orderId, int chargeFee, int payType, String cpparam, String reportKey) {
        PayCore.submitOrder(orderId, chargeFee, payType, cpparam, reportKey);
    }

    /**
     * Records and reports the order through recordPayment, then submits it through
     * orderPay(String, String). That submission takes the fee from the configuration entry found
     * by orderNo, so chargeFee here only reaches the recorded map, and nothing is submitted if no
     * such entry exists.
     */
    public void orderPay(String orderNo, int chargeFee, int payType, String productName, String name, int code, String gameName, String gameExt, String cpParam, String reportKey) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 104));
        recordPayment(orderNo, chargeFee, payType, productName, name, code, gameName, gameExt, reportKey, null, true);
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        orderPay(orderNo, cpParam);
    }

    /**
     * The market string is passed on as cpparam, together with the default pay type.
     */
    public void orderPay(String orderId, int chargeFee, String market) {
        int paytype = getDefaultPayType();
        orderPay(orderId, chargeFee, paytype, market);
    }

    /**
     * Nothing happens when there is no default fee info or no entry with this name. Otherwise the
     * entry's code becomes the charge fee.
     */
    public void orderPay(String orderId, String cpparam) {
        XmlConfigLoader feeinfo = getDefaultFeeInfo();
        if (feeinfo != null) {
            XmlConfigLoader.ConfigEntry entry = feeinfo.findEntryByName(orderId);
            if (entry != null) {
                int paytype = getDefaultPayType();
                orderPay(orderId, entry.getCode(), paytype, cpparam);
            }
        }
    }

    /**
     * The main ordering path. It parses order fields with defaults, records the order, then
     * reports the whole map to PayCore as JSON. recordPayment runs first so that orderTempInfo and
     * the trade-id listener are in place before PayCore receives the order.
     */
    public void orderPay(final Map<String, Object> mParams) {
        String orderNo = mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 44)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 128) : "" + mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 133));
        int chargeFee = Integer.parseInt(mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 83)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 189) : getStringOrDefault(mParams, Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 226)));
        String defaultPayType = "" + this.getDefaultPayType();
        // The pay type comes from the map when its key is present and not empty. Otherwise
        // PayCore's default is used, so a missing key or "" resolves to that default before
        // parsing.
        int payType = Integer.parseInt(mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 184)) != null ? getStringOrDefault(mParams, HexDecryptUtils.decrypt(new byte[]{}, 31), defaultPayType) : defaultPayType);
        String feeType = mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 34)) == null ? "" : "" + mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 43));
        String feeCurrency = mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 236)) == null ? "" : "" + mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 251));
        int feeAmount = Integer.parseInt(mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 167)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 236) : getStringOrDefault(mParams, HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 151)));
        String gameExt = mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 202)) == null ? "" : "" + mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 74));
        String reserved = mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 191)) == null ? "" : "" + mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 226));
        String productTitle = mParams.get(Base64DecryptUtils.decrypt(new byte[]{}, 81)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 123) : "" + mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 172));
        // The event in recordPayment is sent unless the map holds a fixed marker value under its
        // key, in which case firstOrder is false and only the caching steps run.
        boolean firstOrder = true;
        if (mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 27)) != null) {
            Object objj = mParams.get(HexDecryptUtils.decrypt(new byte[]{}, 192));
            if (HexDecryptUtils.decrypt(new byte[]{}, 112).equals(objj)) {
                firstOrder = false;
            }
        }

        this.recordPayment(orderNo, chargeFee, payType, feeType, feeCurrency, feeAmount, gameExt, reserved, productTitle, this.extraParams, firstOrder);
        if (mParams != null) {
            // The caller's map is changed here: a missing pay-type key is filled with the default
            // as an Integer before the JSON is built.
            if (!mParams.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                Integer defaultType = this.getDefaultPayType();
                mParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), defaultType);
            }

            JSONObject orderJson = new JSONObject(mParams);
            String orderLog = Base64DecryptUtils.decrypt(new byte[]{}, 183) + orderJson.toString();
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 252), orderLog);
            PayCore.reportOrderJson(orderJson.toString());
        }


    }
    /**
     * Stores an order map under the given key and writes the whole cache to preferences. Callers
     * in this file pass the channel order id as that key. An empty cache is first reloaded from
     * preferences, or started fresh when the load returns null.
     */
    public void putPayMap(String paytype, HashMap<String, String> payParams) {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 117));
        if (this.payMapCache == null || this.payMapCache != null && this.payMapCache.isEmpty()) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 52));
            this.payMapCache = PrefsUtils.getStringMapMap(HexDecryptUtils.decrypt(new byte[]{}, 176));
            if (this.payMapCache == null) {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 208));
                this.payMapCache = new HashMap<>();
            } else {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 131));
            }
        }

        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 174));
        // A shallow clone of a map of strings. Later puts into the caller's map, such as the
        // stamps added in reportPayResult, do not reach the cached entry unless it is stored
        // again.
        HashMap temp = (HashMap) payParams.clone();
        this.payMapCache.put(paytype, temp);

        HashMap jsontmp = new HashMap<>();
        for (String key : this.payMapCache.keySet()) {
            HashMap<String, String> itmp = this.payMapCache.get(key);
            jsontmp.put(key, new JSONObject(itmp));
        }
        if (!jsontmp.isEmpty()) {
            PrefsUtils.putMap(HexDecryptUtils.decrypt(new byte[]{}, 200), jsontmp);
        }
    }

    /**
     * Reports one result for an order. With a channel order number, the cached map is stamped and
     * reported, or only stamped, depending on which key it carries. Without one, the pending
     * orderTempInfo is reported with an empty channel order id and then cleared.
     */
    public void reportPayResult(String channelOrderNo, int payType, int reportState, int reportType) {
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 241));
        HashMap payMap;
        String cacuLog;
        if (channelOrderNo != null && channelOrderNo.length() > 0) {
            // Report states 2 and 3 consume the cached entry. State 1 leaves it in place, and the
            // branches below store it again with the new stamps.
            payMap = getInstance().getPayGiftParam(channelOrderNo, reportState == 2 || reportState == 3);
            // A map lacking this key is stamped with report type and state, given a fixed entry,
            // and sent through TjPayCharge. A map that has the key checked in the next branch is
            // only stamped and, for state 1, stored again, with no event.
            if (payMap != null && !payMap.isEmpty() && !payMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 39));
                cacuLog = "" + reportType;
                payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), cacuLog);
                cacuLog = "" + reportState;
                payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), cacuLog);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 143));
                payMap.put(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 172));
                if (reportState == 1) {
                    PayBridge.getInstance().putPayMap(channelOrderNo, payMap);
                }

                this.TjPayCharge(payMap, "" + reportState, payType, channelOrderNo, reportType);
                return;
            } else if (payMap != null && !payMap.isEmpty() && payMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 136));
                cacuLog = "" + reportType;
                payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), cacuLog);
                cacuLog = "" + reportState;
                payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), cacuLog);
                if (reportState == 1) {
                    PayBridge.getInstance().putPayMap(channelOrderNo, payMap);
                }
            }

            if (payMap == null) {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 178));
            }
            return;
        }

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 214));
        // This branch is for results that carry no channel order number. It uses the order map
        // recordPayment left behind, adds a time stamp, reports it, and clears it so the same map
        // is not reported twice.
        payMap = getInstance().getOrderTempInfo();
        cacuLog = Base64DecryptUtils.decrypt(new byte[]{}, 62) + (String) payMap.get(HexDecryptUtils.decrypt(new byte[]{}, 149));
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 73), cacuLog);
        if (payMap != null && !payMap.isEmpty()) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 148));
            cacuLog = String.valueOf(System.currentTimeMillis());
            payMap.put(HexDecryptUtils.decrypt(new byte[]{}, 60), cacuLog);
            this.TjPayCharge(payMap, "" + reportState, payType, "", reportType);
            PayBridge.getInstance().clearOrderTempInfo();
            return;
        }

        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 163));
    }
    public void setCCertificationListener(PayHost.CertificationListener paramCertificationListener) {
        PayHost.getHost().setCCertificationListener(paramCertificationListener);
    }

    public void setGameExitCallback(Runnable paramRunnable) {
        PayHost.getHost().setLogoutCallback(paramRunnable);
    }

    public void setOpenExitGameCallback(Runnable paramRunnable) {
        PayHost.getHost().setOpenExitGameCallback(paramRunnable);
    }

    /**
     * Goes to PayCore rather than PayHost. recordPayment calls this for every order, registering a
     * new listener each time.
     */
    public void setTradeIdListener(PayHost.ServiceCallback paramServiceCallback) {
        PayCore.setTradeIdCallback(paramServiceCallback);
    }

    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    /**
     * The host call is always run on the main thread through MainThreadRunner, whichever thread
     * calls this method.
     */
    public void setvivoPrivilegeGame(final Runnable paramRunnable) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayHost.getHost().setvivoPrivilegeGame(paramRunnable);
            }
        });
    }

    /**
     * Does nothing when AdCacheHolder has no overlay service set.
     */
    public void showApproveCommonDialog() {
        OverlayService overlay = AdCacheHolder.overlayService;
        if (overlay != null) {
            overlay.show();
        }
    }

    /**
     * Offers a retry after a failed payment through the channels for pay types 11 and 10. Only
     * channels that exist and report isInited count. With two, a dialog lets the user pick. With
     * one, the order is submitted to it directly. With none, nothing is shown or submitted.
     */
    public void showPayFailDialog(final Context context, final AdParams2 adParams) {
        final MessageDialog dialog = new MessageDialog(context);
        PayChannel mm = PayHost.getHost().getChannelByPayType(11);
        PayChannel yj = PayHost.getHost().getChannelByPayType(10);
        int hasNum = 0;
        int payType = 0;
        final String orderNo = adParams.getOrderNo();
        final HashMap<String, String> parmas = AdParams2.toParamMap(adParams);
        // The icon button accepts the failure. It reports the pending orderTempInfo as an event if
        // there is one, then delivers the result with status 2, which the pay-result handler maps
        // to report state 3.
        dialog.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> parmasMap = getOrderTempInfo();
                if (parmasMap != null && !parmasMap.isEmpty()) {
                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    String sdkId = DeviceInfoCollector.getSdkId();
                    eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 100), sdkId);
                    String libraryAppIdentity = DeviceInfoCollector.getLibraryAppIdentity();
                    eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), libraryAppIdentity);
                    String value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                    eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 25), value);
                    value = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 37));
                    eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 14), value);
                    value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                    eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), value);
                    value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 225), value);
                    value = parmasMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                    eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), value);
                    value = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 126));
                    eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 21), value);
                    String extra = parmasMap.get(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    if (extra != null && extra.length() > 0) {
                        try {
                            eventMap.putAll(PrefsUtils.parseStringMap(extra));
                        } catch (Exception e) {
                            String errorLog = HexDecryptUtils.decrypt(new byte[]{}, 150) + e.toString();
                            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 198), errorLog);
                        }
                    }

                    PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 168), eventMap);
                }

                adParams.setStatus(2);
                PayHost.getHost().deliverPayResult(adParams);
                dialog.dismiss();
            }
        });
        if (mm != null && mm.isInited()) {
            hasNum = 1;
            payType = 11;
            final AdParams2 tempMM = new AdParams2(parmas);
            tempMM.setEnabled(2);
            tempMM.setPayType(11);
            // Retries with pay type 11 through orderPay(Map), using a fresh map, so that map can
            // take the default pay-type entry without affecting adParams.
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HashMap<String, Object> parmas = new HashMap<String, Object>();
                    String title = tempMM.getTitle();
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 72), title);
                    Integer priority = tempMM.getPriority();
                    parmas.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), priority);
                    String order = orderNo;
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 86), order);
                    Integer channelPayType = tempMM.getPayType();
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 212), channelPayType);
                    String coverUrl = tempMM.getCoverUrl();
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 43), coverUrl);
                    orderPay(parmas);
                }
            });
        }

        if (yj != null && yj.isInited()) {
            ++hasNum;
            payType = 10;
            final AdParams2 tempYJ = new AdParams2(parmas);
            tempYJ.setEnabled(2);
            tempYJ.setPayType(10);
            // Retries with pay type 10. This is the same flow as the type-11 button, bound to the
            // dialog's close button.
            dialog.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    HashMap<String, Object> parmas = new HashMap<String, Object>();
                    String title = tempYJ.getTitle();
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 93), title);
                    Integer priority = tempYJ.getPriority();
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 249), priority);
                    String order = orderNo;
                    parmas.put(HexDecryptUtils.decrypt(new byte[]{}, 29), order);
                    Integer channelPayType = tempYJ.getPayType();
                    parmas.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), channelPayType);
                    String coverUrl = tempYJ.getCoverUrl();
                    parmas.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), coverUrl);
                    orderPay(parmas);
                }
            });
        }

        // When only the type-10 channel is ready, hasNum is 1 and payType is 10, so the order is
        // submitted to that channel with no dialog. Submitting directly through PayCore skips
        // recordPayment.
        if (hasNum > 1) {
            dialog.show();
        } else if (hasNum == 1) {
            PayCore.submitOrder(adParams.getTitle(), adParams.getPriority(), payType, adParams.getCoverUrl(), adParams.getSubtitle());
        }
    }

    /**
     * Receives the unshipped-order list as JSON. The code is 1 for a non-empty list, 0 for an
     * empty one and -1 when building the JSON failed.
     */
    public interface UnshippedCallback {
        void onUnshipped(int code, String jsonMsg);
    }
}
