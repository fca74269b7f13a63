package app.login.account;

/**
 * Told how the account sign-in ends. Listeners take only the endings they care for.
 */
public interface AccountListener {

    /**
     * Only success must be implemented. The other endings do nothing unless overridden.
     */
    void onLoginSuccess(String name, String openId, String token);

    default void onLoginCancel() {
    }

    default void onLogout(int reason) {
    }

    default void onLoginFailed(int code) {
    }

    default void onLoginRequired() {
    }
}
