/*
 * Callback that receives a single string result.
 */
package app.router.api;

public interface StringResultCallback {
    void onResult(String result);
}
