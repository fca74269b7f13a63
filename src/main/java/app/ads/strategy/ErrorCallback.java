package app.ads.strategy;

public interface ErrorCallback {
    void onError(String errorMessage);
}
