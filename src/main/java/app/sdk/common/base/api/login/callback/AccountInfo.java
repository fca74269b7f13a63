package app.sdk.common.base.api.login.callback;

// A signed-in account's record.
public interface AccountInfo {
}
