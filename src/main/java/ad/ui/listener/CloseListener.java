/*
 * Declares a single no-argument callback, onClose, for close notifications.
 */
package ad.ui.listener;

public interface CloseListener {

    void onClose();

}
