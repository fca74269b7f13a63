package app.sdk.net.http.service.callback.result;

/** Told of each result that {@link app.config.params.ResultDispatcher} hands on. */
public interface ResultListener {
    void onSuccess();

    /**
     * code and message say why the result failed.
     */
    void onFailure(int code, String message);
}
