package app.task.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work on a pool of worker threads.
 */
public final class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    /**
     * This pool creates threads without limit when all are busy and reuses idle ones. Daemon
     * threads do not keep the process alive, and all of them share one name.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public void submit(Task task) {
        executor.execute(task);
    }
}
