package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.callback.AdCallback;

/**
 * Base of the loaders of one ad network in a mediated load: it reports its result to the mediation.
 */
public abstract class BaseAdHandler {
    /**
     * The mediation's callback; null until setListener is called.
     */
    protected AdCallback listener;

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public abstract void destroy();
}
