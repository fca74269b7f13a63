/*
 * Caches server config in KeyValueStorage and refetches it at most once per configured interval.
 * init must run before any other method, because it creates the storage, the callback list and the
 * main-thread handler. requestRefresh queues a callback and checks a stored package list and the
 * last refresh time in ChannelStore. It then either answers from cached values or calls
 * fetchConfig, whose parsed map is saved before queued callbacks run on the main thread.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.control.AccountCookieManager;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RefreshManager {

    private Context context;
    private KeyValueStorage storage;
    private Handler handler;
    /**
     * A Vector, because callbacks are added from the caller's thread and iterated and cleared on
     * the main thread.
     */
    private List<RefreshCallback> callbacks;
    /**
     * requestRefresh multiplies the interval by this. The default of 60 therefore acts as minutes:
     * 60 × 60,000 = 3,600,000 ms, one hour.
     */
    private static long millisPerMinute = 60 * 1000;
    private static long defaultIntervalSeconds = 60;
    private boolean requesting;

    /**
     * The instance is created when Holder is first loaded. JVM class initialization yields a
     * single instance without explicit locking.
     */
    public static class Holder {
        private static final RefreshManager instance = new RefreshManager();

        public static RefreshManager getInstance() {
            return instance;
        }
    }

    private RefreshManager() {
    }

    public static RefreshManager getInstance() {
        return Holder.getInstance();
    }

    public void init(Context context) {
        // Keeps the application context so that an Activity passed in is not retained by the
        // singleton.
        this.context = context.getApplicationContext();
        storage = new KeyValueStorage(this.context);
        callbacks = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getString(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public void requestRefresh(String pkg, RefreshCallback callback) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 41) + pkg);

        if (callback != null) {
            callbacks.add(callback);
        }

        // Despite the name, true means the network request is skipped and callbacks are answered
        // from stored values.
        boolean forceRefresh = false;
        String pkgList = getString(Base64DecryptUtils.decrypt(new byte[]{}, 240), "");
        // contains is a substring match on the stored list, so a package name that appears inside
        // another entry also matches.
        if (!TextUtils.isEmpty(pkg) && pkgList.contains(pkg)) {
            forceRefresh = true;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    HexDecryptUtils.decrypt(new byte[]{}, 158));
        }

        ChannelStore store = ChannelStore.get(context);
        long lastTime = store.getLastRefreshTime();

        try {
            int configTime = Integer.parseInt(
                            storage.getString(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                            String.valueOf(defaultIntervalSeconds)));
            // int times long widens to long, so large configured values do not overflow int.
            long intervalMillis = configTime * millisPerMinute;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 61) + intervalMillis);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 183) + lastTime);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 72) + System.currentTimeMillis());
            // 仍在刷新间隔内时不再请求
            if (intervalMillis + lastTime > System.currentTimeMillis()) {
                forceRefresh = true;
            }
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 43) + e);
        }

        if (forceRefresh) {
            notifyCallbacks();
            return;
        }

        // After an earlier refresh, callbacks get the stale cached values at once while the fetch
        // runs. On the very first run they wait for the network result.
        if (lastTime != 0) {
            notifyCallbacks();
        }

        fetchConfig(pkg);
    }

    /**
     * Runs on the main looper. The clear happens inside the posted runnable, so callbacks queued
     * before it runs are included and then dropped.
     */
    private void notifyCallbacks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshCallback c : callbacks) {
                    c.onRefresh();
                }
                callbacks.clear();
            }
        });
    }

    private void fetchConfig(String packageName) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 132));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), packageName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 77));
        int sdkVer = Build.VERSION.SDK_INT;
        // Android 10 (API 29) and above also send an id read from storage. The local storage here
        // shadows the field.
        if (sdkVer >= Build.VERSION_CODES.Q) {
            KeyValueStorage storage = new KeyValueStorage(context);
            String id = storage.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165), "");
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), id);
        }
        String lastAccount = AccountCookieManager.getInstance(context).getLastAccount();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), lastAccount);

        String url = Constants.CONFIG_URL;
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                // Unchecked cast that relies on ConfigParser storing a HashMap of strings.
                Map<String, String> values = (Map<String, String>) data.getData();
                if (values != null) {
                    storage.saveAll(values);
                }
                notifyCallbacks();
                ChannelStore channelStore = ChannelStore.get(context);
                // The refresh time is recorded only on success, so after a failure the next
                // requestRefresh fetches again.
                channelStore.setLastRefreshTime(System.currentTimeMillis());
                requesting = false;
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                        HexDecryptUtils.decrypt(new byte[]{}, 194) + error.toString());
                notifyCallbacks();
                requesting = false;
            }
        };
        RequestSender.send(url, params, listener, new ConfigParser(context));
    }

    public interface RefreshCallback {

        void onRefresh();
    }
}
