package app.intercept;

import java.util.concurrent.ScheduledFuture;

// A repeating task that counts its runs until it is marked finished; then it cancels its schedule and tells its listener once.
public class CancellableCounterTask implements Runnable {

    public interface Callback2 {
        void onCancel();
    }

    private volatile ScheduledFuture<?> future;
    private volatile Callback2 listener;
    private volatile boolean finished;
    private boolean cancelled;
    private int count;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void run() {
        count++;
        if (!finished || cancelled || future == null || listener == null) {
            return;
        }
        cancelled = true;
        future.cancel(false);
        listener.onCancel();
    }
}
