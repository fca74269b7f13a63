package app.device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

/** Watches for displays laid over the device's own screen (mirroring, overlay and virtual displays) once registered. */
public final class OverlayListener implements DisplayManager.DisplayListener {
    private final Context context;
    public volatile int overlayCount;

    public OverlayListener(Context context) {
        this.context = context;
    }

    public void register() {
        DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displays != null) {
            // Every display but one counts as an overlay: 2 displays give a count of 1.
            overlayCount = displays.getDisplays().length - 1;
            // Callbacks arrive one at a time on the main looper, so after registering the count is
            // changed only from the main thread.
            displays.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
        overlayCount++;
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        // Can go below zero if a display counted before registering is removed.
        overlayCount--;
    }

    @Override
    public void onDisplayChanged(int displayId) {
    }
}
