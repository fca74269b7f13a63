/*
 * Provides an image node that holds two frames and switches between them on request. showFrame0
 * and showFrame1 show the first or second of a stored pair of bitmaps, sized to that bitmap, and
 * fall back to a pair of drawable resource ids when no bitmap pair is held. Two string attributes,
 * whose keys are looked up by name when the node is built, are kept as frame URLs and exposed
 * through getters. Other code can use those URLs to get images and hand the pair back through
 * setBitmaps.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class NativeFrameImage extends NativeImage {
    private Bitmap[] bitmaps;
    private int[] drawableIds;

    private String frameUrl0;
    private String frameUrl1;

    /**
     * These keys come from the context's string loader, and setAttribute matches incoming keys
     * against them.
     */
    private int frame0AttrId;
    private int frame1AttrId;

    public NativeFrameImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader mStringLoader  = context.getStringLoader();
        frame0AttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{  }, 227), false);
        frame1AttrId = mStringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{ }, 245), false);
    }

    public String getFrameUrl0() {
        return frameUrl0;
    }

    public String getFrameUrl1() {
        return frameUrl1;
    }

    public void showFrame0() {
        // Bitmaps take precedence, and the resource ids are consulted only when no valid pair of
        // bitmaps is held. The auto dimensions are set before the image, so a 120x80 bitmap gives
        // auto width 120 and auto height 80.
        if (null != bitmaps && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            // Each step of the drawable path stops silently when the context, resources or
            // drawable is null, which leaves the current image unchanged.
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Drawable drawable = resources.getDrawable(drawableIds[0]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    public void showFrame1() {
        // Works the same way as showFrame0 but uses index 1 of the same pair.
        if (null != bitmaps && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (null != drawableIds && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Drawable drawable = resources.getDrawable(drawableIds[1]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean b = super.setAttribute(key, value);
        // Frame URL keys are checked only after the base image rejects the key. The values are
        // stored as given, and nothing is loaded here.
        if (!b) {
            if (key == frame0AttrId) {
                frameUrl0 = value;
            } else if (key == frame1AttrId) {
                frameUrl1 = value;
            } else {
                return false;
            }
            return true;
        }
        return b;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // An array that is null or not exactly two long is ignored and the previous pair is kept,
        // so every pair stored here passes the length checks in showFrame0 and showFrame1.
        if (null != bitmaps && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }

    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NativeFrameImage(context, cache);
        }
    }
}
