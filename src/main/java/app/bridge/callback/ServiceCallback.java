package app.bridge.callback;

// The choice made in a prompt: go on (start) or leave (stop).
public interface ServiceCallback {
    void notifyStart();

    void notifyStop();
}
