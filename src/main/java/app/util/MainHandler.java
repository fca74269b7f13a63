package app.util;

import android.os.Handler;

import app.sdk.net.http.MessageDispatcher;

public class MainHandler {
    public static class HandlerHolder {
        public final static Handler HANDLER = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HANDLER;
        }
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static void post(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(r, delayMillis);
    }

    public static void post3(Runnable r){
        HandlerHolder.getHandler().post(r);
    }

    public static void postDelayed3(Runnable r, long delayMillis){
        HandlerHolder.getHandler().postDelayed(r,delayMillis);
    }
}
