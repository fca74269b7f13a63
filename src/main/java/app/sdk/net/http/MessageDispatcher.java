/*
 * A single Handler on the main looper fans each received Message out to every registered
 * MessageListener. Messages may be sent from any thread, but handleMessage and every onMessage
 * callback run on the main thread. Listeners are kept in the public Vector; when it is empty, the
 * message is only logged.
 */
package app.sdk.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public final static String tag = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    private MessageDispatcher() {
        // Binding to the main looper makes delivery happen on the UI thread, whichever thread
        // called sendMessage.
        super(Looper.getMainLooper()); // 指定线程
        Log.e(tag, Base64DecryptUtils.decrypt(new byte[]{}, 137));
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }


    @Override
    public void handleMessage(Message msg) { // 方法参数，创建消息时传递的Message对象
        super.handleMessage(msg);
        // The count is read through the synchronized getter, so the check and the later snapshot
        // are two separate reads of the Vector.
        if (this.getListenerCount() > 0) {
            dispatchToListeners(msg);
        } else {
            Log.e(tag, HexDecryptUtils.decrypt(new byte[]{}, 115));
        }
    }

    public final void dispatchToListeners(Message msg) {
        // Copying to an array first means a listener that adds or removes listeners during
        // onMessage does not disturb this loop.
        Object[] listeners = this.listeners.toArray();
        // Iterates from the end, so the most recently added listener is notified first.
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((MessageListener) listeners[i]).onMessage(msg);
        }
    }


    public synchronized int getListenerCount() {
        return this.listeners.size();
    }


    public interface MessageListener {


        void onMessage(Message msg);
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialised on first access, and JVM class initialisation creates
         * exactly one instance without explicit locking.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
