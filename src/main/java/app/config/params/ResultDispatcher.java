/*
 * Fans a labelled result code out to every registered ResultListener, reporting each code as
 * either success or failure. A single lazily created instance holds the listener list. The list is
 * copy-on-write, so each dispatch iterates a snapshot, and listeners added or removed mid-dispatch
 * take effect from the next call.
 */
package app.config.params;

import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.net.http.service.callback.result.ResultListener;
import net.ellazo.model.LabeledCode;

public class ResultDispatcher {
    public static ResultDispatcher instance;
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatchResult(LabeledCode labeledCode) {
        // A null result reaches no listener.
        if (labeledCode == null) return;
        for (ResultListener listener : listeners) {
            if (listener != null) {
                int code = labeledCode.code;
                // Codes 0 and 2 count as success, every other code as failure
                if (code == 0 || code == 2) {
                    listener.onSuccess();
                    continue;
                }
                // Failures always report -1 as the code and pass the label through; the raw code
                // is not forwarded.
                listener.onFailure(-1, labeledCode.label);
            }
        }
    }

    public void clearResult(LabeledCode labeledCode) {
    }
}
