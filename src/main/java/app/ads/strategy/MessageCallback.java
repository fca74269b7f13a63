package app.ads.strategy;

public interface MessageCallback {
    void onMessage(String message);
}
