/*
 * Loads images stored in the app's assets and wraps them as drawables. loadBitmap adjusts the
 * path, opens the asset through openAsset, decodes it and then closes the stream. openAsset gets
 * its AssetManager from a static cache that every call shares. loadDrawable uses loadBitmap's
 * result to pick a nine-patch or a plain drawable. createSelector combines two drawables into one
 * state list with a selected or pressed look and a default look.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.InputStream;

public class AssetImageUtil {

    /**
     * Set from the application context by the first call that passes a non-null context. Later
     * calls reuse it and ignore their own context.
     */
    private static AssetManager assetManager;

    private static AssetManager getAssetManager(Context context) {
        if (assetManager == null && context != null) {
            assetManager = context.getApplicationContext().getAssets();
        }
        return assetManager;
    }

    public static Drawable loadDrawable(Context context, String url) {
        Bitmap bitmap = loadBitmap(context, url);
        Drawable drawable = null;
        if (bitmap != null) {
            byte[] buffer = bitmap.getNinePatchChunk();
            // A non-empty nine-patch chunk means the decoded image carries stretch data, so it
            // becomes a NinePatchDrawable with an empty padding Rect. Otherwise a plain
            // BitmapDrawable is used. A null bitmap gives a null drawable.
            if (buffer != null && buffer.length > 0) {
                LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{},18), HexDecryptUtils.decrypt(new byte[]{},162) + buffer.length + HexDecryptUtils.decrypt(new byte[]{},11) + url);
                drawable = new NinePatchDrawable(bitmap, buffer, new Rect(), null);
            } else {
                LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{},19), Base64DecryptUtils.decrypt(new byte[]{},162) + bitmap.getWidth() + HexDecryptUtils.decrypt(new byte[]{},115) + bitmap.getHeight() + HexDecryptUtils.decrypt(new byte[]{},190) + url);
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }

    /**
     * Returns null when the context is null, when the path is empty, or when opening throws. The
     * exception is logged, not rethrown.
     */
    private static InputStream openAsset(Context context, String url) {
        InputStream is = null;
        try {
            if (context != null && !TextUtils.isEmpty(url)) {
                is = getAssetManager(context).open(url);
            }

        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{},32), Base64DecryptUtils.decrypt(new byte[]{},49), e);
        }
        return is;
    }

    public static Bitmap loadBitmap(Context context, String url) {

        if (context != null && !TextUtils.isEmpty(url)) {

            InputStream is = null;
            Bitmap bitmap = null;
            boolean decodeFailed = false;
            try {
                try {

                    // When the path starts with the prefix from this decrypt call, its first eight
                    // characters are removed and the rest is used as the asset path.
                    if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{},236))) {
                       url = url.substring(8);
                    }
                    is = openAsset(context,url);
                    // A null stream from openAsset still reaches decodeStream here.
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    decodeFailed = true;
                    LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{},169), HexDecryptUtils.decrypt(new byte[]{},64), e);
                }
            } catch (Throwable t) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{},82), Base64DecryptUtils.decrypt(new byte[]{},122) + e.getMessage());
                    }
                }
                throw t;
            }
            // Reached after success or after a caught Exception. The stream is closed either way,
            // and the bitmap returned may be null.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // the close failure is logged differently depending on whether decoding failed
                    if (decodeFailed) {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},115), HexDecryptUtils.decrypt(new byte[]{},56) + e.getMessage());
                    } else {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},77), HexDecryptUtils.decrypt(new byte[]{},94) + e.getMessage());
                    }
                }
            }
            return bitmap;
        }
        return null;
    }

    public static StateListDrawable createSelector(Context context,
                                                   Drawable defaultImage,
                                                   Drawable selectedImage) {
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so selected and pressed must
        // come before enabled. The empty set comes last and matches any state, so a disabled view
        // still shows defaultImage.
        bg.addState(new int[]{android.R.attr.state_selected}, selectedImage);
        bg.addState(new int[]{android.R.attr.state_pressed}, selectedImage);
        bg.addState(new int[]{android.R.attr.state_enabled}, defaultImage);
        bg.addState(new int[]{}, defaultImage);
        return bg;
    }

}
