package app.sdk.net.http.service.callback.result;

public interface ResultListener {
    void onSuccess();

    void onFailure(int code, String message);
}
