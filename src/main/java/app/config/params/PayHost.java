package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pay.vivo.VivoPayChannel;
import com.payment.PayCore;
import com.sdk.pay.PayChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.report.AdSdkManager;
import app.util.ConfigCache;
import app.util.Logger;
import app.util.MainHandler;

// Holds the pay channels: starts them, hands each its orders and the activity's life, and gives their answers,
// the exit, store and certification hooks they set to PayBridge.
public class PayHost {

    public interface PayHandler {
        /**
         * Called for every handler in PayCore.payHandlers each time onChannelReady is called, so a
         * handler can see the same channel more than once.
         */
        void onPayChannel(PayChannel channel);

        void onPayResult(AdParams2 params);
    }

    // answers of orders found later (order server, missed orders)
    public interface OrderListener {
        void onOrderResult(AdParams2 params);
    }

    // told the channel order number of each order submitted
    public interface ServiceCallback {
        void onReady();

        void onTradeId(AdParams2 params);
    }

    public interface CertificationListener {
    }

    private static final PayHost HOST = new PayHost();

    /**
     * Filled once in the constructor. getChannels returns this list itself, not a copy.
     */
    private final List<PayChannel> channels = new ArrayList<>();
    /**
     * Copy-on-write, so the main-thread loop in queuePayOrder can run while listeners are added
     * from other threads.
     */
    private final List<OrderListener> orderListeners = new CopyOnWriteArrayList<>();
    /**
     * The last caller wins: attachBaseContext, onCreate and init each replace it. Until one of
     * them runs it is null, and openAppraise would throw.
     */
    private Context context;
    private Runnable logoutCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeReadyCallback;
    private Runnable privilegeGameCallback;
    private CertificationListener certificationListener;

    private PayHost() {
        // getChannelByPayType returns the first channel of a pay type, so this order decides which
        // one is used if more are added.
        channels.add(new VivoPayChannel());
    }

    public static PayHost getHost() {
        return HOST;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        context = base;
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void init(Context ctx) {
        context = ctx;
        for (PayChannel channel : channels) {
            channel.init(ctx);
        }
    }

    public void onChannelReady(PayChannel channel) {
        for (PayHandler handler : PayCore.payHandlers) {
            handler.onPayChannel(channel);
        }
    }

    /**
     * Null when no channel has that pay type. pay turns that into a failed order.
     */
    public PayChannel getChannelByPayType(int payType) {
        for (PayChannel channel : channels) {
            if (channel.getPayType() == payType) {
                return channel;
            }
        }
        return null;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }

    // an order without a channel of its pay type fails at once
    public void pay(Activity activity, AdParams2 params) {
        PayChannel channel = getChannelByPayType(params.getPayType());
        if (channel == null) {
            Logger.logDebug("PayHost", "no pay channel of type " + params.getPayType());
            // The failure goes to the pay handlers the same way a channel's own answer would.
            params.setStatus(1);
            deliverPayResult(params);
            return;
        }
        params.setPayInfo(channel);
        channel.pay(activity, params);
    }

    /**
     * Runs on the caller's thread. queuePayOrder, by contrast, posts to the main thread.
     */
    public void deliverPayResult(AdParams2 params) {
        for (PayHandler handler : PayCore.payHandlers) {
            handler.onPayResult(params);
        }
    }

    public void addOrderListener(OrderListener listener) {
        orderListeners.add(listener);
    }

    // answers found off the pay flow reach the listeners on the main thread
    public void queuePayOrder(final AdParams2 params) {
        // The listeners are read when the post runs. A listener added after this call, but before
        // that moment, still gets the answer.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OrderListener listener : orderListeners) {
                    listener.onOrderResult(params);
                }
            }
        });
    }

    /**
     * Channels are not told of create, start or destroy. Only resume, pause, new intent and
     * activity results are passed on.
     */
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        for (PayChannel channel : channels) {
            channel.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayChannel channel : channels) {
            channel.onPause(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (PayChannel channel : channels) {
            channel.onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PayChannel channel : channels) {
            // Every channel gets every result, so each one has to ignore request codes that are
            // not its own.
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // the game's own exit
    public void setLogoutCallback(Runnable callback) {
        logoutCallback = callback;
    }

    // a channel's exit dialog, shown instead of exiting at once
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    /**
     * True only while a channel has set its exit dialog. Otherwise openExitGame goes straight to
     * the game's exit.
     */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else {
            notifyExitConfirmed();
        }
    }

    /**
     * Does nothing until the game sets its logout callback.
     */
    public void notifyExitConfirmed() {
        if (logoutCallback != null) {
            logoutCallback.run();
        }
    }

    // the channel's page of more games in its store
    public void setPrivilegeReadyCallback(Runnable callback) {
        privilegeReadyCallback = callback;
    }

    /**
     * True only while a channel has set its store page.
     */
    public boolean isMoreGame() {
        return privilegeReadyCallback != null;
    }

    public void openMoreGame() {
        if (privilegeReadyCallback != null) {
            privilegeReadyCallback.run();
        }
    }

    // run when the player comes back from the store's settings page
    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeGameCallback = callback;
    }

    public void onReturnFromSettings() {
        if (privilegeGameCallback != null) {
            privilegeGameCallback.run();
        }
    }

    /**
     * When no activity is on top, the held context is used instead. NEW_TASK lets the launch work
     * from a context that is not an activity.
     */
    public boolean openMarket(String packageName) {
        Activity activity = AdSdkManager.getSharedInstance().getTopActivity();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (activity != null ? activity : context).startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logDebug("PayHost", "no store: " + e);
            return false;
        }
    }

    public boolean openAppraise() {
        // Opens this app's own page in the store.
        return openMarket(context.getPackageName());
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /**
     * Like setCCertificationListener, this only stores the listener and replaces any earlier one.
     */
    public void openCertification(CertificationListener listener) {
        certificationListener = listener;
    }

    /**
     * Always false in this build.
     */
    public boolean isCertificationed() {
        return false;
    }

    // the app's setting of that name from its config ("" when the config has none)
    public String stripPrefix(String key) {
        // A value equal to the key counts as not set, just like null. For example, getValue("k")
        // giving "k" returns "".
        String value = ConfigCache.getSharedInstance().getValue(key);
        return value == null || value.equals(key) ? "" : value;
    }
}
