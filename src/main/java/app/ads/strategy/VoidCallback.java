package app.ads.strategy;

public interface VoidCallback {
    void onDone();
}
