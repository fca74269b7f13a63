package app.ads.strategy;

public interface ResultCallback {
    void onResult(String result);
}
