package app.intercept;

import java.util.concurrent.ScheduledFuture;

// A repeating task that runs until it is marked finished; then it cancels its schedule and tells its listener once.
public class CancellableCounterTask implements Runnable {

    public interface Callback2 {
        void onCancel();
    }

    private volatile ScheduledFuture<?> future;
    private volatile Callback2 listener;
    private volatile boolean finished;
    private boolean cancelled;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void run() {
        // Until the task is finished and both future and listener are set, each run does nothing
        // and the schedule goes on.
        if (!finished || cancelled || future == null || listener == null) {
            return;
        }
        // The flag is set first so that a later run returns at once, and the listener is told only
        // once.
        cancelled = true;
        // false lets a run already under way finish instead of interrupting it.
        future.cancel(false);
        listener.onCancel();
    }
}
