// Stand-in for the virtual-view framework's node backed by a plain Android view (an outside view library).
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class NativeViewBase extends ViewBase {
    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public View getNativeView() {
        return __mNative;
    }
}
