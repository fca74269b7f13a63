package app.ads.strategy;

import java.util.HashMap;

/**
 * The push strategy's entry: PushController hands it the app's key-behaviour events, and it passes each
 * event's name to the tracker listener (the attribution adapter) once the strategy is initialized.
 */
public class StrategyManager {
    private static StrategyManager instance;

    private MessageCallback trackerListener;
    private boolean initialized;
    private boolean updateRequested;

    /**
     * Created on first use; the lock keeps two threads from making two instances.
     */
    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void setTrackerListener(MessageCallback listener) {
        trackerListener = listener;
    }

    public void onTick(String eventName, HashMap<String, String> extras) {
        // Events before initialize or without a listener are dropped, not queued. Only the name
        // goes on, and extras are not passed.
        if (initialized && trackerListener != null) {
            trackerListener.onMessage(eventName);
        }
    }

    /** The push config's state: true when it came back empty and is to be asked for again; the callback, if any, hears it was taken. */
    public void dispatchStatus(boolean updateRequested, FinishCallback callback) {
        // The flag is only stored here. The callback runs at once, on the caller's thread.
        this.updateRequested = updateRequested;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
