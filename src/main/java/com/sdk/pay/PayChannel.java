package com.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.config.params.AdParams2;
import app.config.params.PayHost;
import app.config.params.XmlConfigLoader;

// One way to pay (one pay type). PayHost hands it the orders of its type and the activity's life;
// it answers each order through onPayFinish. Its fee list is the XML asset named by getFeeInfoFileName.
public abstract class PayChannel {

    /**
     * Set only once the fee list has loaded; PayCore picks its default channel by this flag.
     */
    protected boolean mIsInited;
    private XmlConfigLoader feeInfo;

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract void pay(Activity activity, AdParams2 params);

    /**
     * Ready only when the fee list loads. On false, the channel stays not ready and PayHost is not
     * told.
     */
    public boolean init(Context context) {
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }
        return false;
    }

    public boolean isInited() {
        return mIsInited;
    }

    // reads the fee list; false when the asset is missing or not a fee list
    public boolean initFeeInfo(Context context) {
        // Each call replaces the earlier list, and a failed reload leaves it null.
        feeInfo = XmlConfigLoader.load(context, getFeeInfoFileName());
        return feeInfo != null;
    }

    public XmlConfigLoader getFeeInfo() {
        return feeInfo;
    }

    public void onInitFinish() {
        // The flag is set before PayHost hears of it, so the host already sees the channel as
        // ready.
        mIsInited = true;
        PayHost.getHost().onChannelReady(this);
    }

    // the order's answer (status 0 paid, 1 failed, 2 cancelled, below 0 not started) goes back to the game
    public void onPayFinish(AdParams2 order) {
        // The order is stamped with the channel that answered it before it goes back.
        order.setPayInfo(this);
        PayHost.getHost().deliverPayResult(order);
    }

    /**
     * The activity hooks do nothing by default; channels override only the ones they need.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void reportUserGameInfo(String userId, String nick, int vipLevel, String balance, String partyName,
                                   String roleId, int roleLevel, int roleCareer, String gameServer) {
    }
}
