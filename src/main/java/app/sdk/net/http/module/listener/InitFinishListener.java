package app.sdk.net.http.module.listener;

public interface InitFinishListener {
    /**
     * Runs when the initializer it was added to finishes.
     */
    void onFinish();
}
