/*
 * Forwards game analytics calls to the PluginDispatcher singleton, one static call each: custom
 * events, page and level progress, payments, item purchases and uses, bonuses, player level and
 * profile sign-in. Event calls that need an Android Context read it from the AdSdkManager shared
 * instance at call time, so that instance must already have a context when they run. logEventJson
 * first turns a flat JSON object into a string map through parseJsonToMap, then sends it the same
 * way logEventWithParams does. The class keeps no state of its own.
 */
package com.galvidor;

import android.text.TextUtils;

import com.talmetec.dispatch.PluginDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.report.AdSdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that forward analytics calls to the analytics manager.
 */
public final class GalviDor {

    public static void logEventName(String name) {
        PluginDispatcher.getInstance().event(
                AdSdkManager.getSharedInstance().getContext(), name);
    }

    public static void logEventValue(String name, HashMap<String, String> params, int value) {
        PluginDispatcher.getInstance().eventValue(
                AdSdkManager.getSharedInstance().getContext(), name, params, value);
    }

    public static void logEventWithValue(String eventName, String value) {
        PluginDispatcher.getInstance().event(
                AdSdkManager.getSharedInstance().getContext(), eventName, value);
    }

    public static void logEventWithParams(String eventName, HashMap<String, String> params) {
        PluginDispatcher.getInstance().event(
                AdSdkManager.getSharedInstance().getContext(),eventName, params);
    }

    /**
     * A null or empty eventJson sends no event at all, but JSON that fails to parse still sends
     * the event with an empty map, because parseJsonToMap swallows the error.
     */
    public static void logEventJson(String eventName, String eventJson) {
        if (TextUtils.isEmpty(eventJson))
            return;

        HashMap<String, String> params = parseJsonToMap(eventJson);
        PluginDispatcher.getInstance().event(
                AdSdkManager.getSharedInstance().getContext(),eventName, params);
    }

    /**
     * Only the keys are forwarded and the map's values are ignored. The list order follows HashMap
     * iteration, which is unspecified, so callers cannot rely on it.
     */
    public static void setFirstLaunchKeys(HashMap<String, String> keys) {
        Set<String> set = keys.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(set);
        PluginDispatcher.getInstance().setFirstLaunchEvent(
                AdSdkManager.getSharedInstance().getContext(),list);
    }

    public static void onPageStart2(String pageName) {
        PluginDispatcher.getInstance().onPageStart(pageName);
    }

    public static void onPageEnd2(String pageName) {
        PluginDispatcher.getInstance().onPageEnd(pageName);
    }

    public static void startLevel2(String level) {
        PluginDispatcher.getInstance().startLevel(level);
    }

    public static void finishLevel2(String level, String score) {
        PluginDispatcher.getInstance().finishLevel(level, score);
    }

    public static void failLevel2(String level, String cause) {
        PluginDispatcher.getInstance().failLevel(level, cause);
    }

    /**
     * Both amounts and the source code go to the dispatcher unchanged, with no range or sign check
     * here.
     */
    public static void recordPayment(double amountInMoney, double amountInCoin, int virtualCurrencySource) {
        PluginDispatcher.getInstance().pay(amountInMoney, amountInCoin, virtualCurrencySource);
    }

    public static void recordPaymentDetailed(double amountInMoney, String orderId, int currencyOfAmountInMoney,
                                             double amountInVirtualCurrency, int virtualCurrencySource) {
        PluginDispatcher.getInstance().pay(amountInMoney, orderId, currencyOfAmountInMoney, amountInVirtualCurrency,
                virtualCurrencySource);
    }

    public static void recordPurchase(String item, int itemCount, double inGameCurrencySpentPerItem) {
        PluginDispatcher.getInstance().buy(item, itemCount,
                inGameCurrencySpentPerItem);
    }

    public static void recordItemUse(String item, int itemCount, double reason) {
        PluginDispatcher.getInstance().use(item, itemCount, reason);
    }

    public static void recordBonusItem(String item, int itemCount, double inGameCurrencyDummyCost, int reason) {
        PluginDispatcher.getInstance().bonus(item, itemCount,
                inGameCurrencyDummyCost, reason);
    }

    public static void recordBonus(double inDemandCurrencyAward, int reason) {
        PluginDispatcher.getInstance().bonus(inDemandCurrencyAward, reason);
    }

    public static void setPlayerLevel2(int level) {
        PluginDispatcher.getInstance().setPlayerLevel(level);
    }

    public static void signInProfile(String puid) {
        PluginDispatcher.getInstance().profileSignIn(puid);
    }

    public static void signInProfileWithProvider(String provider, String puid) {
        PluginDispatcher.getInstance().profileSignIn(provider, puid);
    }

    public static void signOutProfile() {
        PluginDispatcher.getInstance().profileSignOff();
    }

    /**
     * Copies each top-level key of a JSON object into a string map, with values converted by
     * getString. For example, {"lvl":3,"ok":true} becomes lvl→"3" and ok→"true".
     */
    private static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Any JSONException is printed and whatever has been put into the map so far is returned,
        // which for a malformed string is an empty map, so the method never returns null.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray nameArray = jsonObject.names();
                // names() is null for an object without keys
                if (nameArray != null) {
                    // Entries are read in the order names() returns them, and a repeated key in
                    // the JSON cannot produce two entries because HashMap.put overwrites.
                    for (int i = 0; i < nameArray.length(); i++) {
                        map.put(nameArray.getString(i), jsonObject.getString(nameArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

}
