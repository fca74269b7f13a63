/*
 * Wraps a ColorBackground as the native view of a virtual-view node so that it shows one color,
 * with an optional corner radius. An int color attribute is stored and pushed to the background
 * immediately, and the stored color is applied again once parsing finishes.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeColorView extends NativeViewBase {
    private ColorBackground background;
    private int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{  }, 244));

    public NativeColorView(VafContext context, ViewCache cache) {
        super(context, cache);

        background = new ColorBackground(context.forViewConstruction());
        // The background becomes this node's native view, so setColor and setRadius act on what
        // the node shows.
        this.__mNative = background;
    }

    public void setRadius(float radius) {
        background.setRadius(radius);
    }

    @Override
    public void onParseValueFinished(float scaleRatio) {
        super.onParseValueFinished(scaleRatio);
        // Applies the field even when no color attribute arrived, so the default parsed at
        // construction is used in that case.
        background.setColor(color);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        // This class only handles keys the base class rejects, and any other unknown key returns
        // false so the caller sees it was not consumed.
        if (!ret) {
            if (94842723 == key) {//color
                color = value;
                background.setColor(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NativeColorView(context, cache);
        }
    }
}
