/*
 * Declares what an analytics platform backend must implement: setup, event reporting in three
 * forms, two payment records, and forwarding of Activity lifecycle and result callbacks.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter {
    public abstract boolean init(final Context context);
    /**
     * The default body does nothing, so a subclass needs to override it only if it reports custom
     * events.
     */
    public void trackEvent(final Context context,  String eventType, HashMap<String, String> eventCustom) {

    }
    public abstract void event(final Context context, String type);
    public abstract void event(final Context context,String type,String label);
    public abstract void event(final Context context, String type, HashMap<String, String> eventCustom);
    public abstract void pay(double number, double copies,int realMoney);
    public abstract void pay(double copies,String wares,int price,double realMoney,int channel);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    /**
     * Receives the standard request code, result code and result Intent of an Activity result.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
