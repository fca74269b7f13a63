package ad.ui.listener;

import ads.adapter.AdViewHost;

/** A native ad view as its manager drives it. */
public interface OverlayListener {
    /**
     * The listener set here is told when the view closes.
     */
    void setListener(CloseListener listener);

    void show(AdViewHost host);

    void close();

    void onClick();
}
