/*
 * Sink for one log line with an Android priority, a tag, a message and an optional throwable.
 */
package app.log2;

public interface LogPrinter {
    void print(int priority, String tag, String msgString, Throwable throwable);
}
