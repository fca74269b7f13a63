/*
 * Connects a payment layer to the Vivo union SDK for login, ordering, payment results, stuck-order
 * recovery, real-name reporting and exit handling. init wires the pieces when it gets an IInApp
 * context: it registers orderQueryListener, installs the account login listener, requests channel
 * info, sets exit and logout callbacks, and starts a 200ms poller whose cancel path calls
 * startLogin. pay stores the order in currentOrder and runs a PayTask, which either starts login
 * when no id is saved or signs and submits a payV2 request after 500ms. Results come back through
 * payCallback, onActivityResult or the onResume timeout; each sets a status on currentOrder and
 * calls onPayFinish, which clears paying. A Vivo result of -100 runs queryMissedOrders instead,
 * and a matching answer in orderQueryListener is reported back to Vivo as complete.
 */
package com.pay.vivo;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sdk.pay.PayChannel;
import com.android.google.billing.IInApp;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.PluginDispatcher;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.device.DeviceInfoCollector;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.config.params.AdParams2;
import app.config.params.PayHost;
import app.config.params.RequestManager;
import app.config.params.ResultDispatcher;
import net.ellazo.model.LabeledCode;
import app.core.pay.model.QueryData;
import app.core.pay.model.QueryResult;
import net.ellazo.model.SessionInfo;
import app.core.pay.query.QueryListener;
import app.core.pay.runtime.guard.AppRuntime;
import app.intercept.CancellableCounterTask;
import app.intercept.LoginTipDialog;
import app.intercept.RequestSigner;
import app.login.account.AccountManager;
import app.bridge.callback.ServiceCallback;
import app.util.ProcessUtils;
import app.util.Logger;
import app.util.PrefsUtils;
import app.util.MmkvStorage;
import app.login.account.AccountListener;
import app.sdk.net.http.MessageDispatcher;
import app.config.xml.SplashConfig;
import app.report.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

// Vivo 支付渠道：登录回调在需要时发起支付，支付回调(VivoPayCallback)返回结果，另有卡单查询补单。
public class VivoPayChannel extends PayChannel
{
    /**
     * Channel type id returned by getPayType.
     */
    public static final int PAY_TYPE = 107;

    // 支付时发现未登录，登录成功后需继续支付。
    public boolean loginPending;
    // 已收到登录回调。
    public boolean loginChecked;

    /**
     * Tip dialog shown after a cancelled login. It is created on the first cancel and reused, with
     * loginCallback as its listener.
     */
    public LoginTipDialog floatWindow;

    /**
     * True from pay() until onPayFinish. onResume reads it to decide whether an order is still
     * open when the user comes back. It is a boxed Boolean, so conditions auto-unbox it.
     */
    public Boolean paying = Boolean.FALSE;

    /**
     * Order being paid. Only pay() sets it, after init succeeded, and PayTask, payCallback,
     * onActivityResult and the onResume timeout all read it. PayTask's constructor dereferences
     * it, so it must be set before any PayTask is created, including the one resumed after login.
     */
    public AdParams2 currentOrder = null;

    // onResume 的次数，首次时延迟补查卡单。
    public int resumeCount = 0;

    public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);

    /**
     * Task run every 200ms by scheduler. payResultCallback marks it finished, and its cancel
     * listener starts login.
     */
    public CancellableCounterTask orderPoller = new CancellableCounterTask();
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

     /**
      * Registers payResultCallback with AdSdkManager before the task is scheduled. The future
      * exists only after scheduleWithFixedDelay returns, so setFuture must follow it. Fixed delay
      * means each 200ms gap starts after the previous run ends, and the initial delay of 0 runs
      * the task at once on the scheduler thread.
      */
     public final void startOrderPolling() {
         AdSdkManager.getSharedInstance().addResultCallback(payResultCallback);

         // 每 200ms 执行一次轮询任务，任务回调时走登录流程。
         ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(orderPoller, 0L, 200L, TimeUnit.MILLISECONDS);
         orderPoller.setFuture(future);
         // When the task reports cancel, control passes to startLogin, which applies its own
         // process, activity and feature checks before any login is attempted.
         orderPoller.setListener(new CancellableCounterTask.Callback2() {
             @Override
             public void onCancel() {
                 startLogin();
             }
         });
     }

    /**
     * Returns true when the context's class name matches neither the name from SplashConfig's
     * header text nor the launcher activity found by getMainActivityName. startLogin uses it to
     * skip login while some other activity is in front.
     */
    public final boolean isNotMainActivity(Context context)
    {
         String launchActivity = SplashConfig.getInstance().getHeaderText();
         String mainName = getMainActivityName(context);
         String currentName = "";

         boolean isWrongActivity = false;
         if(context != null)
             currentName = context.getClass().getName();

         Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 187) + launchActivity + Base64DecryptUtils.decrypt(new byte[]{}, 235) + currentName + Base64DecryptUtils.decrypt(new byte[]{}, 173) + mainName);
         // Either match is enough. The flag name reads inverted: true here means the context is
         // one of the expected activities, and the method returns the negation.
         if(launchActivity.equals(currentName) || mainName.equals(currentName))
             isWrongActivity = true;
         Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 148) + isWrongActivity);
         return !isWrongActivity;
    }

    public final void startLogin()
    {
        // 只在主进程发起登录。
        boolean isMainProcess = ProcessUtils.isMainProcess(AdSdkManager.getSharedInstance().getContext());
        if(!isMainProcess)
        {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 202));
            return;
        }

        if(isNotMainActivity(AdSdkManager.getSharedInstance().getContext()))
        {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return;
        }

        // AppRuntime.isAltFeatureEnabled gates the whole login. When it is false, only a message
        // with operation 2 is dispatched and Vivo login is never called.
        boolean isLogin = AppRuntime.isAltFeatureEnabled();
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 226) + isLogin);

        if(isLogin) {
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 68));
            PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 87));

            // loginChecked is set by the AccountListener in initVivoLogin on success or on cancel.
            // The delayed check below therefore fires only if neither arrived within 15 seconds,
            // and it does not schedule itself again.
            VivoUnionSDK.login(AdSdkManager.getSharedInstance().getTopActivity());

            // 15 秒内没收到登录回调就重试一次。
            MessageDispatcher.getInstance().postDelayed((Runnable) () -> {
                if (!loginChecked) {
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 187));
                    VivoUnionSDK.login(AdSdkManager.getSharedInstance().getTopActivity());
                }
            }, 15 * 1000L);
        }
        else
        {
            showMessage(HexDecryptUtils.decrypt(new byte[]{}, 66), 2);
        }
    }

    /**
     * Wraps the text and operation code in a LabeledCode, clears it from ResultDispatcher, then
     * dispatches it. The operation codes used in this class are 0 after login success, 1 after
     * logout or cancel, and 2 when login is not allowed.
     */
    public void showMessage(String message, int operation)
    {
        LabeledCode messageObj = new LabeledCode(message, operation);
        ResultDispatcher.getInstance().clearResult(messageObj);
        ResultDispatcher.getInstance().dispatchResult(messageObj);
    }

    /**
     * Clears paying before the base class handles the order, so the delayed check in onResume sees
     * the order as closed and leaves it alone.
     */
    @Override
    public void onPayFinish(AdParams2 order)
    {
        paying = Boolean.FALSE;
        super.onPayFinish(order);
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public String getFeeInfoFileName()
    {
        return HexDecryptUtils.decrypt(new byte[]{}, 83);
    }

     public static final String EMPTY_TEXT = null;
     public static final String EMPTY_LABEL = null;

     public static final int PAY_ATTRIBUTE = 3;
     /**
      * Builds the merchant order number from these parts in order: a SimpleDateFormat date text,
      * the last three digits of the millisecond timestamp and up to four leading characters of a
      * formatted random value. After them come the app identity and the cached device serial, with
      * separator texts between. When currentOrder has a non-empty cover URL, that URL is appended
      * too. For timestamp 1700000000123 the millisecond part is 123. currentOrder must be
      * non-null.
      */
     public final String generateOrderNo()
     {
        SimpleDateFormat sdfTime = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 232));

        long timestamp = System.currentTimeMillis();
        String timeText = String.valueOf(timestamp);

        String orderNo = "" + sdfTime.format(new Date(timestamp));
        orderNo += timeText.substring(timeText.length() - 3, timeText.length());
        // Masking with 0xFFFFFFFFL widens the signed int to a long from 0 to 4294967295. An int of
        // -1, for example, becomes 4294967295, so no minus sign reaches the text.
        String randomText = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 254), new Random().nextInt() & 0xFFFFFFFFL);
        // Math.min keeps substring in range when the formatted text is shorter than four
        // characters.
        randomText = randomText.substring(0, Math.min(4, randomText.length()));
        orderNo += randomText;

        orderNo += Base64DecryptUtils.decrypt(new byte[]{}, 29);
        orderNo += DeviceInfoCollector.getLibraryAppIdentity();
        orderNo += HexDecryptUtils.decrypt(new byte[]{}, 160);
        orderNo += DeviceInfoCollector.getCachedDeviceSerial();

        // Without a cover URL, the number ends at the device serial.
        if(currentOrder.getCoverUrl() != null && !currentOrder.getCoverUrl().isEmpty())
        {
            orderNo += Base64DecryptUtils.decrypt(new byte[]{}, 194);
            orderNo += currentOrder.getCoverUrl();
        }

        return orderNo;
    }

     /**
      * Maps the Vivo result code onto currentOrder's status. 0 gives status 0 and records the
      * transaction, -1 gives status 2, and any other code except -100 gives status 1; each of
      * these ends in onPayFinish. The same status values are used in onActivityResult.
      */
     public VivoPayCallback payCallback = new VivoPayCallback()
     {
        @Override
        public void onVivoPayResult(int result, OrderResultInfo orderResultInfo)
        {
            // orderResultInfo 可能为 null。
            String logText = HexDecryptUtils.decrypt(new byte[]{}, 59) + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : "") + HexDecryptUtils.decrypt(new byte[]{}, 9) + result;
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 147), logText);

            switch(result)
            {
                case 0:
                    currentOrder.setStatus(0);
                    currentOrder.setIconUrl(Base64DecryptUtils.decrypt(new byte[]{}, 245));

                    logText = HexDecryptUtils.decrypt(new byte[]{}, 64) + currentOrder.getTitle();
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 110), logText);

                    // The Vivo transaction number goes into RequestManager under a key and also
                    // becomes the secret of a SessionInfo whose session id is the order title.
                    // orderQueryListener later finds sessions by query content and reports that
                    // session id as complete.
                    String orderNo = orderResultInfo != null ? orderResultInfo.getTransNo() : "";
                    RequestManager.getInstance().appendValue(HexDecryptUtils.decrypt(new byte[]{}, 244), orderNo);
                    RequestManager requestManager = RequestManager.getInstance();
                    SessionInfo.Builder sessionBuilder = new SessionInfo.Builder();
                    sessionBuilder.withSessionId(currentOrder.getTitle());
                    sessionBuilder.withSecret(orderNo);
                    requestManager.addKeyedListener(Base64DecryptUtils.decrypt(new byte[]{}, 60), sessionBuilder.build());
                    break;
                case -1:
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 108) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : Base64DecryptUtils.decrypt(new byte[]{}, 134)));
                    currentOrder.setStatus(2);
                    currentOrder.setIconUrl(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    break;
                case -100:
                    // 卡单时补查一次。
                    queryMissedOrders();
                    // Returning here skips onPayFinish, so paying stays true and the order stays
                    // open while the missed-order query runs.
                    return;
                default:
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 83) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : HexDecryptUtils.decrypt(new byte[]{}, 208)));
                    currentOrder.setStatus(1);
                    currentOrder.setIconUrl(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                    break;
            }
            onPayFinish(currentOrder);
        }
    };

     // 卡单查询结果：找到对应订单时向 Vivo 报告订单完成。
     public QueryListener orderQueryListener = new QueryListener()
     {
         @Override
         public void onQueryResult(QueryResult queryResult, QueryData queryData)
         {
             // A failed query returns with no state change. A success looks up the session keyed
             // by the returned content, which is the empty string when queryData is null.
             String logText = HexDecryptUtils.decrypt(new byte[]{}, 44) + queryResult.isSuccess();
             Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 48), logText);
             if (!queryResult.isSuccess()) {
                 return;
             }
             String content = queryData != null ? queryData.getContent() : "";
             SessionInfo session = RequestManager.getInstance().findSession(Base64DecryptUtils.decrypt(new byte[]{}, 66), content);
             if (session != null) {
                 String orderNo = session.getSessionId();
                 Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 23));
                 // Reports the found session id to Vivo as complete, then removes the stored value
                 // and the session keyed by that id from RequestManager.
                 VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{orderNo}), true);
                 RequestManager.getInstance().removeValue(Base64DecryptUtils.decrypt(new byte[]{}, 73), orderNo);
                 RequestManager.getInstance().removeSession(HexDecryptUtils.decrypt(new byte[]{}, 195), orderNo);
             } else {
                 Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 123));
             }
         }
     };

     /**
      * Reads the saved id and asks Vivo for missed order results under it. An empty id is only
      * logged, and the query is still sent with the empty string. orderQueryListener, registered
      * with RequestManager in init, handles query results.
      */
     public final void queryMissedOrders()
     {
         Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 145));
         String orderNo = readSavedOrderNo();
         if (TextUtils.isEmpty(orderNo)) {
             Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 166));
         }
         VivoUnionSDK.queryMissOrderResult(orderNo);
     }

     /**
      * Returns the string stored in the default MMKV instance under a fixed key, or "" when
      * absent. PayTask.startPay treats an empty value as not logged in, and the value is also sent
      * as the pay request's extUid.
      */
     public final String readSavedOrderNo() {
         return MmkvStorage.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 140), "");
     }

     /**
      * Listener given to floatWindow after a cancelled login. notifyStart fires an event and opens
      * Vivo login again; notifyStop ends all app processes through AppRuntime.
      */
     public ServiceCallback loginCallback = new ServiceCallback()
     {

         @Override
         public void notifyStart() {

             Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 14));

             Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 79));
             PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 147));

             VivoUnionSDK.login(AdSdkManager.getSharedInstance().getTopActivity());
         }

         @Override
         public void notifyStop() {
            AppRuntime.killAllProcesses(AdSdkManager.getSharedInstance().getTopActivity());
         }
     };

     /**
      * One payment attempt for currentOrder. The constructor fixes appId, appKey and cpOrderNo, so
      * each attempt, including the one resumed after login, gets a fresh order number.
      */
     public class PayTask
    {

        public ProgressDialog progressDialog;
         public String appId = PayHost.getHost().stripPrefix(HexDecryptUtils.decrypt(new byte[]{}, 246));
         public String appKey;
        public String cpOrderNo;
        public String vivoSignature;

        public PayTask()
        {
            PayHost.getHost().stripPrefix(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            appKey = PayHost.getHost().stripPrefix(HexDecryptUtils.decrypt(new byte[]{}, 194));
            this.cpOrderNo = generateOrderNo();
            // Numbers of 64 characters or more are cut to their first 60, while lengths 60 to 63
            // pass unchanged. A 70-character number keeps characters 0 to 59.
            if(cpOrderNo.length() >= 64)
            {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            Double.parseDouble(formatAmount(currentOrder.getPriority()));
        String price = "" + currentOrder.getPriority();
        currentOrder.getSubtitle();
        currentOrder.getSubtitle();
            this.vivoSignature = null;
        }

          /**
           * Formats an integer amount by range. Values 1 to 9 and 10 to 99 each get their own
           * prefix before the number. Values of 100 and above become the hundreds part, a
           * separator, then the tens and units digits. Zero or negative values yield a fixed text.
           * For 1234: hundreds is 12, remainder 34, tens 3 and units 4, giving 12, the separator,
           * then 3 and 4.
           */
          public final String formatAmount(int price)
          {
              String formattedAmount = null;
              if(price > 0 && price < 10)
                  formattedAmount = Base64DecryptUtils.decrypt(new byte[]{}, 57) + price;
              else if(price >= 10 && price < 100)
                  formattedAmount = HexDecryptUtils.decrypt(new byte[]{}, 168) + price;
              else if(price >= 100)
              {
                  int hundreds = price / 100;
                  int remainder = price % 100;
                  int tens = remainder / 10;
                  // price % 10 equals remainder % 10 because 100 is a multiple of 10.
                  int units = price % 10;
                  formattedAmount = hundreds + Base64DecryptUtils.decrypt(new byte[]{}, 166) + tens + units;
              }
              else
                  formattedAmount = Base64DecryptUtils.decrypt(new byte[]{}, 136);
              return formattedAmount;
          }

        /**
         * Without a saved id, startPay marks loginPending and starts Vivo login; onLoginSuccess in
         * initVivoLogin then creates a new PayTask and calls startPay again. With an id, it shows
         * a progress dialog and submits the order after 500ms.
         */
        public void startPay()
        {
            String channelId = readSavedOrderNo();
            String logText = Base64DecryptUtils.decrypt(new byte[]{}, 35) + channelId;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 88), logText);
            if(TextUtils.isEmpty(channelId))
            {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 148));

                loginPending = true;
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 251));

                VivoUnionSDK.login(AdSdkManager.getSharedInstance().getTopActivity());
            }
            else
            {
                // 显示进度框，500ms 后发起支付。
                progressDialog = ProgressDialog.show(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 58));

                // The notify URL is computed once here and captured by the delayed runnable, so
                // the signed map and the pay info carry the same value.
                final String notifyUrl = DeviceInfoCollector.encryptData(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 100));

                // new Handler() binds to the calling thread's Looper, so startPay must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(progressDialog != null)
                        {
                            progressDialog.dismiss();
                        }
                        // extUid is read again at submission time instead of reusing channelId
                        // from above.
                        String extUid = readSavedOrderNo();
                        // 组织请求参数并签名。
                        HashMap<String,String> map = new HashMap<>();
                        // The map and the VivoPayInfo builder below get the same app id, order
                        // number, amount, subtitle, notify URL and ext JSON. The signature covers
                        // the map, so a field changed in one place must change in the other too.
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), appId);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), cpOrderNo);
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), "" + currentOrder.getPriority());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), currentOrder.getSubtitle());
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 147), currentOrder.getSubtitle());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), notifyUrl);

                        JSONObject jsonObject = new JSONObject();
                        try{
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), DeviceInfoCollector.getSdkId());
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 199), DeviceInfoCollector.getPackageName());
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 176), currentOrder.getTitle());
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 9), currentOrder.getCoverUrl());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), jsonObject.toString());
                        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 179) + jsonObject.toString());
                        // Signs the map with the appKey that PayTask's constructor read from
                        // PayHost.
                        vivoSignature = RequestSigner.sign(map, appKey);

                        VivoPayInfo.Builder payInfoBuilder = new VivoPayInfo.Builder();
                        payInfoBuilder.setProductName(currentOrder.getSubtitle())
                                .setProductDesc(currentOrder.getSubtitle())
                                .setCpOrderNo(cpOrderNo)
                                .setNotifyUrl(notifyUrl)
                                .setOrderAmount("" + currentOrder.getPriority())
                                .setVivoSignature(vivoSignature)
                                .setAppId(appId)
                                .setExtInfo(jsonObject.toString())
                                .setExtUid(extUid);
                        VivoPayInfo vivoPayInfo = payInfoBuilder.build();
                        // toMapParams is turned into text only for the verbose log.
                        String json = vivoPayInfo.toMapParams().toString();

                        String logTxt = Base64DecryptUtils.decrypt(new byte[]{}, 14) + json;
                        Logger.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 173), logTxt);

                        // payV2 runs against the current top activity and reports its result to
                        // payCallback.
                        VivoUnionSDK.payV2(AdSdkManager.getSharedInstance().getTopActivity(), vivoPayInfo, payCallback);
                    }
                }, 500L);
            }
        }

    }

     /**
      * Registered with AdSdkManager in startOrderPolling. Any result marks orderPoller finished;
      * the result code itself is ignored.
      */
     public AdSdkManager.ResultCallback payResultCallback = new AdSdkManager.ResultCallback() {
         @Override
         public void onResult(int result) {
             Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 33));
             orderPoller.setFinished(true);
         }
     };

    /**
     * Sets paying before anything else. Before init, the order is closed at once with status -2,
     * the same code the onResume timeout uses. Otherwise the order becomes currentOrder before
     * PayTask reads it.
     */
    @Override
    public void pay(Activity activity, AdParams2 params)
    {
        paying = Boolean.TRUE;

        if(isInited() == false)
        {
            params.setStatus(-2);
            onPayFinish(params);
        }
        else
        {
            currentOrder = params;
           PayTask task = new PayTask();
            task.startPay();
        }
    }

    /**
     * A persisted boolean makes later calls return early. The callback sets a boolean and stores
     * the raw channel string before checking for empty. Only a non-empty value reaches
     * AccountManager and the final event.
     */
    public final void loadChannelInfo()
    {
        // 渠道信息只请求一次。
        boolean wasSaved = MmkvStorage.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 225), false);
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 115) + wasSaved);
        if(wasSaved)
            return;
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 169));
        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 65));

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback()
        {
            @Override
            public void onReadResult(String req)
            {
                MmkvStorage.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 54), true);
                MmkvStorage.putString(Base64DecryptUtils.decrypt(new byte[]{}, 1), req);
                String logText = HexDecryptUtils.decrypt(new byte[]{}, 115) + req;
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 171), logText);
                if(TextUtils.isEmpty(req))
                    return;

                AccountManager.getInstance().setCachedValue(req);

        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 130));
        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 129));

            }
        });
    }

    /**
     * Registers two PayHost callbacks. When privileges are ready, startAppDetails opens the app
     * details screen. When exit is requested, Vivo's exit dialog is shown; confirming notifies
     * PayHost and then ends all processes, while cancelling only logs. PrefsUtils is initialised
     * with the top activity rather than the passed context.
     */
    public final void setupExitCallbacks(Context application)
    {
        PrefsUtils.init(AdSdkManager.getSharedInstance().getTopActivity());

        PayHost.getHost().setPrivilegeReadyCallback(new Runnable()
        {
            @Override
            public void run()
            {
                startAppDetails();
            }
        });

        PayHost.getHost().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 228));
                final Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
                // VivoUnionSDK.exit is called through runOnUiThread, so it runs on the UI thread
                // whatever thread invoked the PayHost callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(AdSdkManager.getSharedInstance().getTopActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 24));
                            }

                            @Override
                            public void onExitConfirm() {
                                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 193));
                                PayHost.getHost().notifyExitConfirmed();
                                AppRuntime.killAllProcesses(AdSdkManager.getSharedInstance().getTopActivity());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds an intent from a fixed action and a URI that embeds the package name twice, adds one
     * extra, and starts it from the top activity, which must be non-null.
     */
    public final void startAppDetails()
    {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        Intent appDetailIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        appDetailIntent.setData(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 3) + activity.getPackageName()
                + HexDecryptUtils.decrypt(new byte[]{}, 228) + activity.getPackageName()));
        appDetailIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 252));
        activity.startActivity(appDetailIntent);
    }

    /**
     * Handles only request code 10086, reading the order number, success flag and message from a
     * nested bundle. The status values match payCallback: success gives 0, a message equal to one
     * fixed text gives 2, anything else gives 1, and each branch calls onPayFinish. The intent,
     * its bundle and currentOrder must be non-null on this path.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultIntent)
    {
        Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 78));
        if(requestCode == 10086)
        {
            Bundle bundle = resultIntent.getBundleExtra(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            String orderNo = bundle.getString(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            boolean success = bundle.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 76));
            String message = bundle.getString(HexDecryptUtils.decrypt(new byte[]{}, 190));
            bundle.getString(Base64DecryptUtils.decrypt(new byte[]{}, 130));

            if(success)
            {
                currentOrder.setStatus(0);
                currentOrder.setIconUrl(HexDecryptUtils.decrypt(new byte[]{}, 13));
                onPayFinish(currentOrder);
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 86) + orderNo);
            }
            else if(Base64DecryptUtils.decrypt(new byte[]{}, 138).equals(message))
            {
                Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 225) + orderNo);
                currentOrder.setStatus(2);
                currentOrder.setIconUrl(Base64DecryptUtils.decrypt(new byte[]{}, 23));
                onPayFinish(currentOrder);
            }
            else {
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 83) + orderNo);
                currentOrder.setStatus(1);
                currentOrder.setIconUrl(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                onPayFinish(currentOrder);

            }
        }
    }

    /**
     * Installs the account listener; init calls this once. Success and cancel both set
     * loginChecked, which stops the 15-second retry in startLogin. Logout only dispatches a
     * message with operation 1.
     */
    public final void initVivoLogin()
    {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        AccountManager.getInstance().login(activity, new AccountListener() {
            @Override
            public void onLogout(int paramInt)
            {
                showMessage(Base64DecryptUtils.decrypt(new byte[]{}, 5), 1);
            }

            @Override
            public void onLoginSuccess(String name, String vivosocialid, String token) {
                loginChecked = true;

                // The event fires only when both the social id and the token are non-empty. The
                // message, the real-name query and the save still run either way.
                if(!TextUtils.isEmpty(vivosocialid) && !TextUtils.isEmpty(token)) {
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 106));
                }

                showMessage(Base64DecryptUtils.decrypt(new byte[]{}, 204), 0);
                queryRealNameInfo();
                // saveOrderNo stores vivosocialid before the pending PayTask is started below.
                saveOrderNo(vivosocialid);

                // 登录前有待发起的支付，登录成功后继续。
                if (loginPending) {
                    new PayTask().startPay();
                }

            }

            @Override
            public void onLoginCancel() {

                // The message is dispatched with operation 1, the same code as logout.
                showMessage(HexDecryptUtils.decrypt(new byte[]{}, 179), 1);
                loginChecked = true;
                if (floatWindow == null) {
                    floatWindow = new LoginTipDialog(AdSdkManager.getSharedInstance().getContext());
                }
                floatWindow.setListener(loginCallback);
                floatWindow.show();
            }
        });
    }

    /**
     * Asks Vivo for real-name status and passes a success on to reportRealNameInfo. A failure is
     * ignored, so nothing is reported for it.
     */
    public final void queryRealNameInfo()
    {
        VivoUnionSDK.getRealNameInfo(AdSdkManager.getSharedInstance().getTopActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }

            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                String logText = HexDecryptUtils.decrypt(new byte[]{}, 177) + verified
                        + Base64DecryptUtils.decrypt(new byte[]{}, 50) + age;
                Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 44), logText);
                reportRealNameInfo(verified, age);
            }
        });
    }

    // 上报实名认证状态与年龄段。
    public final void reportRealNameInfo(boolean verified, int age)
    {
        // There are three verification states: the default, verified, and unverified with the
        // feature on, which also sends its own event. Age works the same way: 18 and over, 1 to 17
        // with the feature on (also with its own event), or the default for everything else. The
        // default covers 0, negative ages, and minors when the feature is off.
        String verifyState = HexDecryptUtils.decrypt(new byte[]{}, 54);
        boolean featureEnabled = AppRuntime.isAltFeatureEnabled();
        if (verified) {
            verifyState = HexDecryptUtils.decrypt(new byte[]{}, 8);
        } else if (featureEnabled) {
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 164));
            PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 243));
            verifyState = HexDecryptUtils.decrypt(new byte[]{}, 249);
        }
        String ageState = Base64DecryptUtils.decrypt(new byte[]{}, 255);
        if (age >= 18) {
            ageState = Base64DecryptUtils.decrypt(new byte[]{}, 29);
        } else if (age < 18 && age > 0 && featureEnabled) {
            HashMap<String, String> ageEventParams = new HashMap<>();
            ageEventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 179));
            Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 180));
            PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 224), ageEventParams);
            ageState = HexDecryptUtils.decrypt(new byte[]{}, 105);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 57), verifyState);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 87), ageState);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 67));
        // The raw age is added only when positive, so an age of 0 sends just the state texts.
        if (age > 0) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 138), String.valueOf(age));
        }
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        PluginDispatcher.getInstance().event(AdSdkManager.getSharedInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 163), params);
    }

    /**
     * After the base call, a null intent returns. Otherwise, a string extra equal to one fixed
     * value tells PayHost the user returned from settings.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(intent == null)
            return;
        String action = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 53));
        if(HexDecryptUtils.decrypt(new byte[]{}, 149).equals(action)) {

            PayHost.getHost().onReturnFromSettings();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * The first resume schedules a missed-order query 5 seconds later. A stuck order is thus
     * checked once per channel instance without waiting for a -100 result.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        if(++resumeCount == 1)
        {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 245));
                    queryMissedOrders();
                }
            }, 5000L); // 5秒后执行
        }
        // If a payment is still open, a background thread waits 1 second and then closes
        // currentOrder on the UI thread with status -2. Checking paying again there skips orders
        // that a result already finished in the meantime.
        if(paying)
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        AdSdkManager.getSharedInstance().getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(paying && currentOrder != null)
                                {
                                    currentOrder.setStatus(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName,
                                String roleId, int roleLevel, int roleCareer, String gameServer)
    {
        // Only userId, vipLevel as text and nick reach Vivo. The other two role fields are empty,
        // and the remaining parameters are not used.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(userId, "" + vipLevel, nick, "", ""));
    }

    /**
     * Writes the given id into the default MMKV instance. onLoginSuccess passes vivosocialid,
     * which may be empty.
     */
    public final void saveOrderNo(String orderNo) {
        MmkvStorage.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 41), orderNo);
    }

    /**
     * With an IInApp context, the channel is set up once. mIsInited is set before setup and before
     * initFeeInfo, so a second call returns true even if the first initFeeInfo failed. The query
     * listener is registered before any missed-order query. initVivoLogin installs the account
     * listener before startOrderPolling can reach startLogin. Any other context only loads fee
     * info.
     */
    @Override
    public boolean init(Context getApplicationContext)
    {
         if(getApplicationContext instanceof IInApp) {
            if (isInited()) {
                return true;
            }

            mIsInited = true;
            loginPending = false;

            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 47));

            RequestManager.getInstance().setQueryListener(orderQueryListener);

            Application application = AdSdkManager.getSharedInstance().getApplication();

            AccountManager.getInstance().initPrivacy(application);

            initVivoLogin();

            loadChannelInfo();

            setupExitCallbacks(application);

            startOrderPolling();

            exitProcess();
            if (initFeeInfo(getApplicationContext)) {
                onInitFinish();
                return true;
            }
            return false;
        }

        if(initFeeInfo(getApplicationContext))
        {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * Only registers a PayHost logout callback. When that callback runs, the process kills itself
     * by pid, and System.exit(0) follows.
     */
    public final void exitProcess() {

        PayHost.getHost().setLogoutCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Finds the package's launcher activity by querying activities within this package that match
     * a fixed action and category. Each match is logged, and the first one's class name is
     * returned. Returns null for a null context or when package info cannot be read.
     */
    public final String getMainActivityName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        PackageInfo pi = null;
        try {
            pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return null;
        }

        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 240), null);
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 131));

        intent.setPackage(pi.packageName);

        List<ResolveInfo> apps = ctx.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : apps) {
            String logStr = Base64DecryptUtils.decrypt(new byte[]{}, 157) + info;
            Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 201), logStr);
        }
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            return ri.activityInfo.name;
        }

        return null;
    }

}
