// Stand-in for the virtual-view framework's image node (an outside view library): it shows its picture in a plain
// ImageView sized to the picture.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected NativeImageImp mNative;
    private int autoDimX;
    private int autoDimY;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
        __mNative = mNative;
    }

    public void setAutoDimX(int dimX) {
        autoDimX = dimX;
    }

    public void setAutoDimY(int dimY) {
        autoDimY = dimY;
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
        fit();
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        if (autoDimX > 0 && autoDimY > 0) {
            mNative.setLayoutParams(new ViewGroup.LayoutParams(autoDimX, autoDimY));
        }
    }
}
