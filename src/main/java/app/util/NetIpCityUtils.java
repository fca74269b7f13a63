/*
 * Fetches a JSON record over HTTP and caches three of its fields in PrefsUtils.
 * fetchCityInfoIfMissing checks a stored string; when it is empty, it sends an asynchronous GET
 * through HttpClientManager, and the callback parses the body and writes the fields to
 * preferences. getCachedString1 and getCachedString2 read stored strings back and return "" until
 * something has been saved. The keys and the request address are strings produced at run time by
 * HexDecryptUtils or Base64DecryptUtils.
 */
package app.util;

import android.text.TextUtils;

import app.http.HttpApi;
import app.http.HttpClientManager;
import app.http.HttpResponse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class NetIpCityUtils {
    public static NetIpCityUtils instance;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public static String TAG = "NetIpCityUtils";

    public void fetchCityInfoIfMissing() {
        String curNetIPCity = PrefsUtils.getString(HexDecryptUtils.decrypt(
                new byte[]{}, 218
        ), "");
        // An absent preference reads as "", so both a never-stored value and an empty one trigger
        // the request. Nothing is sent when a value is present.
        if (TextUtils.isEmpty(curNetIPCity)) {
            HttpClientManager.getInstance().getAsync(Base64DecryptUtils.decrypt(
                    new byte[]{}, 42
            ), null, new HttpApi.HttpCallback() {
                // Runs when the request finishes. A null or empty body goes to the else branch, so
                // nothing is stored for it.
                @Override
                public void onResult(HttpResponse response) {
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {
                            // A body that is not valid JSON throws here and lands in the catch
                            // below before any preference is written.
                            JSONObject body = new JSONObject(response.getBody());

                            // optString returns "" for a missing field, so an absent field is
                            // stored as an empty string rather than skipped.
                            String city = body.optString(HexDecryptUtils.decrypt(
                                    new byte[]{}, 237
                            ));
                            String latitude = body.optString(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 85
                            ));
                            String longitude = body.optString(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 71
                            ));
                            PrefsUtils.putString(HexDecryptUtils.decrypt(
                                    new byte[]{}, 53
                            ), latitude);
                            PrefsUtils.putString(HexDecryptUtils.decrypt(
                                    new byte[]{}, 178
                            ), city);
                            PrefsUtils.putString(HexDecryptUtils.decrypt(
                                    new byte[]{}, 108
                            ), longitude);
                            Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(
                                    new byte[]{}, 210
                            ) + latitude + HexDecryptUtils.decrypt(
                                    new byte[]{}, 213
                            ) + city + Base64DecryptUtils.decrypt(
                                    new byte[]{}, 252
                            ) + longitude);
                        } catch (Exception e) {
                            // Failures are printed and logged with the exception message only;
                            // nothing here retries the request.
                            e.printStackTrace();
                            Logger.logDebugTagged(TAG, Base64DecryptUtils.decrypt(
                                    new byte[]{}, 177
                            ) + e.getMessage());
                        }
                    } else {
                        // logDebugTraced also logs the current stack first when TAG equals the
                        // string it checks.
                        Logger.logDebugTraced(TAG, Base64DecryptUtils.decrypt(
                                new byte[]{}, 21
                        ));
                    }
                }
            }, HexDecryptUtils.decrypt(new byte[]{}, 34));
        }
    }

    /**
     * Returns the string stored under its key, or "" when none is stored.
     */
    public String getCachedString1() {
        return PrefsUtils.getString(Base64DecryptUtils.decrypt(
                new byte[]{}, 177
        ), "");
    }

    public String getCachedString2() {
        return PrefsUtils.getString(Base64DecryptUtils.decrypt(
                new byte[]{}, 224
        ), "");
    }

}
