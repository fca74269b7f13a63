// Stand-in for the virtual-view framework's image view (an outside view library): a plain ImageView that decodes
// its picture from bytes or a file.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] src, File srcFile) {
        Bitmap bitmap = src != null ? BitmapFactory.decodeByteArray(src, 0, src.length)
                : srcFile != null ? BitmapFactory.decodeFile(srcFile.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
