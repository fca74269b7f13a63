/*
 * Exposes static entry points that each forward their arguments, unchanged and in declaration
 * order, to NativeLibrary.call, preceded by the method's own name as a string. Two lookups return
 * NativeLibrary results directly. Responses passed to dispatchResponse go to a single process-wide
 * ResponseListener registered with setListener. The listener has to be set before responses
 * arrive, otherwise they are only logged and then dropped.
 */
package com.telvirix;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.telvirix.natives.NativeLibrary;

// The natives of the app's library; their Java stand-ins are in com.telvirix.natives.NativeLibrary
public class NativeBridge {

    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int code, String text, String bytes);
    }

    /**
     * Replaces any earlier listener, because only one is held at a time. Passing null makes
     * dispatchResponse fall back to logging.
     */
    public static void setListener(ResponseListener cb) {
        listener = cb;
    }

    /**
     * 将响应转发给已设置的监听器，未设置时输出错误日志。
     */
    public static void dispatchResponse(int type, String text, String bytes) {
        // Copies the field into a local first, so the null check and the call use the same
        // reference even if setListener runs on another thread in between.
        ResponseListener cb = listener;
        if (cb != null) {
            cb.onResponse(type, text, bytes);
        } else {
            // With no listener the response is discarded. The only trace left is an error line
            // whose tag and message are produced by the two decrypt helpers.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 117));
        }
    }

    /**
     * In each wrapper the string literal matches the wrapper's own name and is followed by the
     * wrapper's parameters in order. A renamed method therefore has to keep its literal in step,
     * or it will name a different native routine.
     */
    public static void NuIVSvlGDpxrfSOE(String name) {
        NativeLibrary.call("NuIVSvlGDpxrfSOE", name);
    }

    public static void PSyIwy(String content) {
        NativeLibrary.call("PSyIwy", content);
    }

    public static void SzTXYdjDhFUy(String value, String extra, String name) {
        NativeLibrary.call("SzTXYdjDhFUy", value, extra, name);
    }

    public static void VUUmfwDehivRXiwqcL(String mode) {
        NativeLibrary.call("VUUmfwDehivRXiwqcL", mode);
    }

    public static void ZIkMeyqHjkCQUQNCLNtl(int w, int h) {
        NativeLibrary.call("ZIkMeyqHjkCQUQNCLNtl", w, h);
    }

    public static void eyZDtrxsnZA(String name, String arg1, String arg2) {
        NativeLibrary.call("eyZDtrxsnZA", name, arg1, arg2);
    }

    public static void guFrtQ(int mode, int type) {
        NativeLibrary.call("guFrtQ", mode, type);
    }

    public static void smBKkGMRMVrs(int status) {
        NativeLibrary.call("smBKkGMRMVrs", status);
    }

    public static void xuvydNKORIfHcdxb(String text, int arg0, float arg1) {
        NativeLibrary.call("xuvydNKORIfHcdxb", text, arg0, arg1);
    }

    /**
     * Zero-argument wrappers send only their name.
     */
    public static void AyNrovoWliOJyBUzuiBg() {
        NativeLibrary.call("AyNrovoWliOJyBUzuiBg");
    }

    public static void IeAVNL(String text0, String text1, String text2, String text3) {
        NativeLibrary.call("IeAVNL", text0, text1, text2, text3);
    }

    public static void JAnipbetPYrZyYhEuqX() {
        NativeLibrary.call("JAnipbetPYrZyYhEuqX");
    }

    public static void JJPeyQfmgL(int arg0, String text1, int arg2) {
        NativeLibrary.call("JJPeyQfmgL", arg0, text1, arg2);
    }

    public static void JqYOhNksqQSgDJh(String text0, String text1, float arg0) {
        NativeLibrary.call("JqYOhNksqQSgDJh", text0, text1, arg0);
    }

    public static void MSUKKr(String text0, String text1, String text2, String text3) {
        NativeLibrary.call("MSUKKr", text0, text1, text2, text3);
    }

    public static void OfMMAyVWEkPSQTuJ(String text0, String text1, float arg0) {
        NativeLibrary.call("OfMMAyVWEkPSQTuJ", text0, text1, arg0);
    }

    public static void eDhEowfPAA(int arg0) {
        NativeLibrary.call("eDhEowfPAA", arg0);
    }

    public static void eWdSRQ(String text0) {
        NativeLibrary.call("eWdSRQ", text0);
    }

    public static void gZkkJNJ(String text0) {
        NativeLibrary.call("gZkkJNJ", text0);
    }

    public static void ifFtOqZBKov() {
        NativeLibrary.call("ifFtOqZBKov");
    }

    public static void jLhzssIrsXVhXpDqtRnE() {
        NativeLibrary.call("jLhzssIrsXVhXpDqtRnE");
    }

    public static void pAdcBL() {
        NativeLibrary.call("pAdcBL");
    }

    public static void thFJX(String text0, int arg0, float arg1) {
        NativeLibrary.call("thFJX", text0, arg0, arg1);
    }

    public static void uUdgViPTzTAvnONp(String text0, int arg0, float arg1) {
        NativeLibrary.call("uUdgViPTzTAvnONp", text0, arg0, arg1);
    }

    public static void utYZAbqCjGXNyD(String text0, float arg0) {
        NativeLibrary.call("utYZAbqCjGXNyD", text0, arg0);
    }

    public static void xFrkXG(String text0, String text1) {
        NativeLibrary.call("xFrkXG", text0, text1);
    }

    public static void zmSoWV() {
        NativeLibrary.call("zmSoWV");
    }

    // the ad flag of a monitored name, and the ad id the native side maps an id to
    public static boolean checkAdFlag(String name) {
        // Delegates straight through, and nothing on this side caches or checks the name.
        return NativeLibrary.checkAdFlag(name);
    }

    public static String transformId(String id) {
        // Returns NativeLibrary's mapped id unchanged, with no caching or null handling here.
        return NativeLibrary.transformId(id);
    }
}
