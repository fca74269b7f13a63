package app.sdk.common.base.api.login.callback;

// The account's sign-in results.
public interface AccountListener {
    void onLoginSuccess(String name, String openId, String token);

    void onLoginFailed(int code);

    void onLoginRequired();
}
