package com.telvirix;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class NativeBridge {

    public native static void xuvydNKORIfHcdxb(String text, int arg0, float arg1);
    public static native void AyNrovoWliOJyBUzuiBg();
    public static native void IeAVNL(String text0, String text1, String text2, String text3);
    public static native void JAnipbetPYrZyYhEuqX();
    public static native void JJPeyQfmgL(int arg0, String text1, int arg2);
    public static native void JqYOhNksqQSgDJh(String text0, String text1, float arg0);
    public static native void MSUKKr(String text0, String text1, String text2, String text3);
    public static native void OfMMAyVWEkPSQTuJ(String text0, String text1, float arg0);
    public static native void eDhEowfPAA(int arg0);
    public static native void eWdSRQ(String text0);
    public static native void gZkkJNJ(String text0);
    public static native void ifFtOqZBKov();
    public static native void jLhzssIrsXVhXpDqtRnE();
    public static native void pAdcBL();
    public static native void thFJX(String text0, int arg0, float arg1);
    public static native void uUdgViPTzTAvnONp(String text0, int arg0, float arg1);
    public static native void utYZAbqCjGXNyD(String text0, float arg0);
    public static native void xFrkXG(String text0, String text1);
    public static native void zmSoWV();
    private static ResponseListener listener;

    public static void dispatchResponse(final int arg0, final String text1, final String text2) {
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(arg0, text1, text2);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[] {}, 238), Base64DecryptUtils.decrypt(new byte[] {}, 1));
        }
    }


    public static void setListener(final ResponseListener listener) {
        NativeBridge.listener = listener;
    }


    public interface ResponseListener {
        void onResponse(int state, String type, String text);
    }
}
