// Stand-in for the virtual-view framework's view manager (an outside view library): only its unit of templates,
// the "rp", a 750th of the screen width.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / 750);
    }
}
