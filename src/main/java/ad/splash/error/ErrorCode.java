/*
 * Splash error codes; the int passed to each constant is not stored.
 */
package ad.splash.error;

public enum ErrorCode {
    /**
     * 默认
     * */
    Default(0),
    /**
     * 未确认
     * */
    NOConfirm(2);

    ErrorCode(int value) {
    }
}
