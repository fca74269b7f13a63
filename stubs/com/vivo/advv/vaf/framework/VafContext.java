// Stand-in for the virtual-view framework's context (an outside view library): the host Context that the plain
// Android views are built with, and the table of attribute names.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;

    public VafContext(Context context) {
        this.context = context;
        viewManager = new ViewManager(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public Context forViewConstruction() {
        return context;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }
}
