/*
 * Tracks transaction numbers of missed orders and passes them between the server and the caller's
 * MissOrderEventHandler. queryMissOrders and sendCompleteOrders dispatch commands through
 * CommandClient under the app's package name. fetchMissOrders and uploadCompleteOrders post form
 * parameters directly. A fetched order array flows through processMissOrders, which reports it,
 * stores its transaction numbers in processedTransNos and then hands the orders to the handler.
 * hasProcessedTransNo checks later lists against that stored set.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.control.LoginManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补单管理
 *
 * 不重复使用交易流水号管理与补单请求上报
 */
public class MissOrderManager {
    /**
     * 已经处理的交易流水号
     */
    private final List<String> processedTransNos = new ArrayList<>();

    private Context context;
    /**
     * 给CP端的补单接口回调
     */
    private MissOrderEventHandler handler;

    /**
     * Neither argument is checked: a null handler makes processMissOrders ignore all input, and a
     * null context fails on the first request that reads its package name.
     */
    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins at most the first 100 entries with a separator string, skipping null or empty entries
     * without leaving a gap, so ["A", "", "B"] gives A, separator, B. Returns null for a null or
     * empty list, and an empty string when every examined entry is blank. Both callers treat
     * either result as nothing to send.
     */
    private String joinTransNos(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        int maxSize = 100;
        int size = Math.min(transNos.size(), maxSize);
        StringBuffer transNoStr = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // The separator is added only once something has been appended, so no leading
                // separator appears even when the first entries are blank.
                if (transNoStr.length() > 0) {
                    transNoStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                }
                transNoStr.append(transNos.get(i));
            }
        }
        return transNoStr.toString();
    }

    /**
     * 判断交易流水号是否有已经处理过的
     */
    public boolean hasProcessedTransNo(List<String> transNos) {
        // Returns true when at least one given number is already stored: stored [A, B] and given
        // [C, B] gives true. An empty store or empty input returns false at once.
        if (processedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }

        boolean disjoint = false;
        try {
            disjoint = Collections.disjoint(transNos, processedTransNos);
        } catch (Exception e) {
            // A failure during the comparison is logged and treated as no overlap.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
            return false;
        }
        return !disjoint;
    }

    /**
     * 上报补单流水号到服务端
     */
    public void sendCompleteOrders(List<String> transNos) {
        // Nothing is sent for a null, empty or all-blank list.
        String transNoStr = joinTransNos(transNos);
        if (TextUtils.isEmpty(transNoStr)) {
            return;
        }
        SendCompleteOrderCommand command = new SendCompleteOrderCommand();
        command.setParams(transNoStr);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 设置已经处理过的交易流水号
     */
    public void setProcessedTransNos(List<String> transNos) {
        // Replaces the stored set rather than extending it, so only the latest batch counts as
        // processed. A null list leaves the previous set in place.
        try {
            if (transNos != null) {
                processedTransNos.clear();
                processedTransNos.addAll(transNos);
            }
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 229), e);
        }
    }

    /**
     * 上报补单流水号到服务器
     */
    public void uploadCompleteOrders(List<String> transNos, String saltValue) {
        String transNoStr = joinTransNos(transNos);
        if (TextUtils.isEmpty(transNoStr)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Device identifiers are filled first. The version, package name, product name, joined
        // numbers and salt are then added under their own keys.
        DeviceIdProvider.fillDeviceIds(params, context);

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), Helpers.formatPackageVersion(context));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 69));

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 52), context.getPackageName());
        // The IMEI is added only below API level 29.
        if (Build.VERSION.SDK_INT < 29) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 63), Device.getImei(context));
        }

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 70), Device.getProductName());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), transNoStr);
        // The open id comes from plugin info parsed under Constants.PLUGIN_INFO_KEY and is left
        // out when none is parsed.
        PluginInfo info = CookieHelper.parsePluginInfo(Constants.PLUGIN_INFO_KEY);
        if (info != null) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 119), info.getOpenId());
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), saltValue);

        // The response content is not used: the parser returns an empty ParsedData and both
        // callbacks only log.
        RequestSender.sendRequest(Constants.URL_UPLOAD_COMPLETE_ORDERS, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 46));
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                return new ParsedData();
            }
        });
    }



    /**
     * 查询服务端是否有未处理的补单流水号
     */
    public void queryMissOrders() {
        // Only dispatches the command; this method neither waits for nor handles a reply.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 从服务器端获取漏单流水号列表
     */
    public void fetchMissOrders(String transNoStr, String saltValue) {
        // Builds the same device and app parameters as uploadCompleteOrders, but with no number
        // list, and takes the open id from the current login.
        HashMap<String, String> params = new HashMap<String, String>();
        DeviceIdProvider.fillDeviceIds(params, context);

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), Helpers.formatPackageVersion(context));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 21));

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), context.getPackageName());
        if (Build.VERSION.SDK_INT < 29) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), Device.getImei(context));
        }

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), Device.getProductName());
        PluginInfo info = LoginManager.getInstance().getLoginInfo();
        if (info != null) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), info.getOpenId());
        }
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 116), saltValue);

        // Orders are handled inside the parser rather than in the success callback, which only
        // logs.
        RequestSender.sendRequest(Constants.URL_FETCH_MISS_ORDERS, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 139));
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) throws JSONException {
                // The order array goes on to processMissOrders as JSON text. The parser returns
                // null on every path.
                JSONArray orders = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                if (orders == null) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 22));
                    return null;
                }
                processMissOrders(orders.toString());
                return null;
            }
        });
    }

    /**
     * 处理补单流水
     *
     * 1. 同步交易流水号已经处理的标记
     * 2. 设置当前交易流水号为已经处理过的状态
     * 3. 调用CP端的补单接口回调
     */
    public void processMissOrders(String ordersInfo) {
        // Expects JSON array text of order objects. Empty input or a null handler does nothing.
        if (TextUtils.isEmpty(ordersInfo)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> orderResultInfoList = new ArrayList<OrderResultInfo>();
                List<String> transNos = new ArrayList<String>();
                JSONArray ordersArray = new JSONArray(ordersInfo);
                StringBuilder transNoStr = new StringBuilder();
                for (int i = 0; i < ordersArray.length(); i++) {
                    // Each element must be a JSON object with the order number and transaction
                    // number fields. A missing field throws JSONException and abandons the whole
                    // batch before anything is reported or stored.
                    JSONObject object = (JSONObject) ordersArray.get(i);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 188)))
                            .transNo(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 76)))
                            .build();
                    orderResultInfoList.add(orderResultInfo);
                    transNos.add(orderResultInfo.getTransNo());
                    // The report string puts a separator only between entries, so three orders
                    // give X1, sep, X2, sep, X3.
                    transNoStr.append(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
                    if (i < ordersArray.length() - 1) {
                        transNoStr.append(HexDecryptUtils.decrypt(new byte[]{}, 248));
                    }
                }

                // An empty array stops here, with no report, no change to the stored set and no
                // callback.
                if (orderResultInfoList.isEmpty()) {
                    return;
                }
                ReportSender.reportEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 67), new String[]{transNoStr.toString()});


                // 设置交易流水号为已经处理过的状态
                setProcessedTransNos(transNos);
                // 回传cp端
                handler.process(orderResultInfoList);
            } catch (JSONException e) {
                // Parse errors are only logged, and the handler is not called for a batch that
                // fails.
                String errorMsg = e.getMessage();
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 17), errorMsg);
            }
        }
    }
}
