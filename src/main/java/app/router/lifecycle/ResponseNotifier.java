/*
 * Relays a success flag to one registered listener through a lazily created shared instance.
 * getInstance creates the instance on its first call and returns it afterwards.
 */
package app.router.lifecycle;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ResponseNotifier {
    public static ResponseNotifier instance;
    public ResponseListener listener = null;

    public interface ResponseListener {
        void onResponse(boolean isSuccess);
    }

    public ResponseNotifier() {
        Base64DecryptUtils.decrypt(new byte[]{}, 179);
    }

    public static ResponseNotifier getInstance() {
        if (instance == null) {
            instance = new ResponseNotifier();
        }
        return instance;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener directly, so setListener must come first.
     */
    public void notifyResponse(boolean isSuccess) {
        listener.onResponse(isSuccess);
    }
}
