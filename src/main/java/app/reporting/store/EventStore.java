package app.reporting.store;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.http.HttpApi;
import app.task.executor.TaskExecutor;
import app.util.Logger;

/**
 * Queues tracked events and uploads them: primary events first, the rest in batches.
 * Events go to {@link #uploadUrl}; while it is empty they are written to the log.
 */
public class EventStore {
    public static EventStore instance;

    public static String uploadUrl = "";

    public Context context;
    private final List<JSONObject> pending = new ArrayList<>();
    private final List<JSONObject> primary = new ArrayList<>();

    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * If json does not parse, the record keeps only its event name and is still queued and sent.
     */
    private static JSONObject record(String event, String json) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    public synchronized void insertReportRecord(String event, String json) {
        pending.add(record(event, json));
    }

    public synchronized void insertPrimary(String event, String json) {
        primary.add(record(event, json));
    }

    public synchronized int countPending() {
        return pending.size();
    }

    public void uploadEvent(String event, Map<String, Object> values) {
        List<JSONObject> one = new ArrayList<>();
        one.add(record(event, new JSONObject(values).toString()));
        upload(one);
    }

    public void uploadPending() {
        upload(take(pending));
    }

    public void flushPrimary() {
        upload(take(primary));
    }

    /** Sends whatever is still queued, primary events first. */
    public void flushReport() {
        flushPrimary();
        uploadPending();
    }

    /**
     * Copy and clear under one lock, so an event inserted meanwhile lands either in this batch or
     * in the emptied queue and is never lost.
     */
    private synchronized List<JSONObject> take(List<JSONObject> queue) {
        List<JSONObject> batch = new ArrayList<>(queue);
        queue.clear();
        return batch;
    }

    private void upload(final List<JSONObject> batch) {
        if (batch.isEmpty()) {
            return;
        }
        if (uploadUrl.isEmpty()) {
            for (JSONObject record : batch) {
                Logger.logDebug("EventStore", record.toString());
            }
            return;
        }
        // The upload runs on the task executor, off the caller's thread. Any reply other than 200
        // puts the whole batch back into pending, primary events included, for the next
        // uploadPending.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int code = new HttpApi().postString(uploadUrl, new JSONArray(batch).toString()).getCode();
                if (code != 200) {
                    // This is the same lock the synchronized methods use, so the re-queue cannot
                    // interleave with take or an insert.
                    synchronized (EventStore.this) {
                        pending.addAll(batch);
                    }
                }
            }
        });
    }
}
