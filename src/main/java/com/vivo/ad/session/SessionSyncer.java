/*
 * Creates random session ids and, after saving each one, queues a call to a content provider on a
 * single background thread. A non-empty JSON reply may carry a new session time and refresh
 * interval, which are written back into the same SessionStore. Failures are only logged, and the
 * caller gets its id without waiting for the sync.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionSyncer {

    private static ExecutorService executor;

    public static void syncWithProvider(Context context, String sessionId, SessionStore store) {
        queryProvider(context, sessionId, store);
    }

    private static void queryProvider(Context context, String sessionId, SessionStore sessionStore) {
        // stays false unless the provider returned a non-empty response
        boolean called = false;
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            Bundle payload = new Bundle();
            payload.putString(Base64DecryptUtils.decrypt(new byte[]{}, 199), sessionId);

            // The call runs synchronously on the calling thread. createSessionId keeps it off the
            // caller's thread by submitting it to the executor.
            Bundle result = context.getContentResolver().call(uri, HexDecryptUtils.decrypt(new byte[]{}, 197), null, payload);
            if (result != null) {
                String response = result.getString(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 123) + response);

                if (!TextUtils.isEmpty(response)) {
                    called = true;

                    try {
                        JSONObject resp = new JSONObject(response);
                        int code = resp.optInt(HexDecryptUtils.decrypt(new byte[]{}, 242));
                        String message = resp.optString(HexDecryptUtils.decrypt(new byte[]{}, 67));
                        // Missing fields read as -1, which saveTimestamps ignores. For a reply
                        // holding only a positive session time, only that time is stored.
                        long sessionTime = resp.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 140), -1);
                        long refreshInterval = resp.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 240), -1);

                        sessionStore.saveTimestamps(sessionTime, refreshInterval);
                        DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 255) + code + HexDecryptUtils.decrypt(new byte[]{}, 211) + message + Base64DecryptUtils.decrypt(new byte[]{}, 26) + sessionTime + HexDecryptUtils.decrypt(new byte[]{}, 252) + refreshInterval);
                    } catch (JSONException e) {
                        DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 132), e);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing the URI or calling the provider is logged and swallowed,
            // so a failed sync leaves the stored values as they were.
            DebugLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 189), e);
        }

        // A reply that failed JSON parsing still counts as called here. Only a null result, an
        // empty response or an exception before the response check reaches this log.
        if (!called) {
            DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 69));
        }
    }

    public static String createSessionId(final Context context, final SessionStore store, long now) {
        final String sessionId = Integer.toString(Math.abs(new Random().nextInt()));

        // The id is saved with the current time before the sync is queued, so readers of the store
        // see it at once.
        store.saveSession(sessionId, now);

        if (executor == null) {
            // Zero core threads, a maximum of one and an unbounded queue mean syncs run one at a
            // time in submission order, and the single worker exits after three idle seconds.
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                SessionSyncer.syncWithProvider(context, sessionId, store);
            }
        });

        return sessionId;
    }
}
