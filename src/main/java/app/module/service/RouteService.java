package app.module.service;

import android.content.Context;

import app.module.callback.RouteCallback;

/** Opens a route (a url inside the app) and hands on its result. */
public interface RouteService {
    void open(Context context, String url);

    void requestResult(int code, RouteCallback callback);

    void notifyResult(boolean result, String msg);
}
