package app.sdk.net.http.module.callback;

import android.app.Application;
import android.content.Context;

import app.sdk.net.http.module.listener.InitFinishListener;

/** A module whose init runs in the background and tells its listeners when it is done. */
public interface AsyncInitializer {
    void onAppCreate(Application application);

    /**
     * Its work runs in the background; listeners learn when it is done.
     */
    void init(Context context);

    void addFinishListener(InitFinishListener listener);
}
