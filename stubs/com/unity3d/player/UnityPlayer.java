/*
 * Stand-in for the Unity engine's player (the host program, not rebuilt). It holds no game:
 * UnitySendMessage prints one line so a run shows what the game's scripts would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }

    public void destroy() {
        System.out.println("UnityPlayer destroy");
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }
}
