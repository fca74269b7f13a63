// Stand-in for androidx.work's WorkManager (see Data): runs each queued worker at once on a background thread,
// keeps unique work by name while it runs, and stops workers by tag.
package androidx.work;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, ListenableWorker> running = new HashMap<>();
    private final Map<ListenableWorker, OneTimeWorkRequest> requests = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        ListenableWorker old = running.get(name);
        if (old != null && policy == ExistingWorkPolicy.KEEP) {
            return;
        }
        // APPEND stops the running worker here, as REPLACE does; in WorkManager, APPEND queues the
        // new work to run after the old work.
        if (old != null) {
            stop(old);
        }
        final ListenableWorker worker;
        try {
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.inputData, request.tags));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        running.put(name, worker);
        requests.put(worker, request);
        executor.execute(() -> {
            try {
                worker.startWork().get();
            } catch (Exception ignored) {
                // the worker reports its own failure
            } finally {
                synchronized (WorkManager.this) {
                    running.values().remove(worker);
                    requests.remove(worker);
                }
            }
        });
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Map.Entry<ListenableWorker, OneTimeWorkRequest> e : new HashMap<>(requests).entrySet()) {
            if (e.getValue().tags.contains(tag)) {
                stop(e.getKey());
            }
        }
    }

    private void stop(ListenableWorker worker) {
        worker.stopped = true;
        worker.onStopped();
        running.values().remove(worker);
        requests.remove(worker);
    }
}
