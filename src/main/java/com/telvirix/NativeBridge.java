package com.telvirix;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int code, String text, String bytes);
    }

    public static void setListener(ResponseListener cb) {
        listener = cb;
    }

    /**
     * 将响应转发给已设置的监听器，未设置时输出错误日志。
     */
    public static void dispatchResponse(int type, String text, String bytes) {
        ResponseListener cb = listener;
        if (cb != null) {
            cb.onResponse(type, text, bytes);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 117));
        }
    }

    public static native void NuIVSvlGDpxrfSOE(String name);

    public static native void PSyIwy(String content);

    public static native void SzTXYdjDhFUy(String value, String extra, String name);

    public static native void VUUmfwDehivRXiwqcL(String mode);

    public static native void ZIkMeyqHjkCQUQNCLNtl(int w, int h);

    public static native void eyZDtrxsnZA(String name, String arg1, String arg2);

    public static native void guFrtQ(int mode, int type);

    public static native void smBKkGMRMVrs(int status);
}
