package app.ads.strategy;

public interface FinishCallback {
    void onFinish();
}
