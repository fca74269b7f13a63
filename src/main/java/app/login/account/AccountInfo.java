package app.login.account;

/**
 * The signed-in account as the game's glue keeps it.
 */
public interface AccountInfo {
}
