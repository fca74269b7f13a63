/*
 * Shows a non-focusable popup with a title line and a detail line near the bottom of an activity;
 * tapping it opens the app whose package was passed to the latest show call, then closes the
 * popup. show stores the package name, fills both texts, anchors the popup to the activity's decor
 * view and queues a message on dismissHandler that closes it after three seconds. dismiss2 closes
 * the popup, clears pending messages and drops the handler. The handler is built without an
 * explicit Looper, so the constructor needs a thread that has one, normally the UI thread.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

// 提示弹窗,点击拉起对应的App
public
class AppLaunchPopup {
    private PopupWindow popupWindow;
    private LinearLayout container;
    private Activity activity;
    private TextView titleView;
    private TextView detailView;
    private String pkgName;

    /**
     * Receives the delayed message queued by show; the message content is ignored, so any message
     * closes the popup.
     */
    private Handler dismissHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            popupWindow.dismiss();
            return false;
        }
    });

    public
    AppLaunchPopup(Activity activity) {
        this.activity = activity;
        container = new LinearLayout(this.activity);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour
        // string it accepts.
        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(activity, 10);
        container.setPadding(padding, padding, padding, padding);

        titleView = new TextView(this.activity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 56)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        detailView = new TextView(this.activity);
        LinearLayout.LayoutParams paramsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailView.setTop(DisplayUtils.dpToPx(this.activity, 4));
        detailView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 84)));
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        detailView.setGravity(Gravity.CENTER);
        detailView.setLayoutParams(paramsLp);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // The field is read at click time, so the package stored by the most recent show
                // call is launched.
                launchApp(pkgName);
            }
        });
        // The popup is the screen width less 16dp on each side; at 1080px wide and density 3.0
        // that is 1080 - 48*2 = 984px.
        int showViewWidth = this.activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(this.activity, 16) * 2;
        container.addView(titleView);
        container.addView(detailView);
        popupWindow = new PopupWindow(container, showViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }

    private
    void launchApp(String pkgName) {
        PackageManager manager = activity.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry; nothing is started then, but the popup is still closed.
        Intent appLauncherIntent = manager.getLaunchIntentForPackage(pkgName);
        if (appLauncherIntent != null) {
            activity.startActivity(appLauncherIntent);
        }
        dismiss2();
    }

    public
    void show(String pkgName, String gameName) {
        this.pkgName = pkgName;
        // Drops any dismissal left over from an earlier show, so a repeated show gets a full three
        // seconds.
        dismissHandler.removeCallbacksAndMessages(null);
        titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 43) + gameName + Base64DecryptUtils.decrypt(new byte[]{}, 231));
        detailView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        // Anchored to the bottom edge, centred horizontally and lifted 45dp.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPx(activity, 45));
        dismissHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public
    void dismiss2() {
        popupWindow.dismiss();
        // The null check lets dismiss2 be called more than once without failing; after the first
        // call the handler is gone.
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler = null;
        }
    }
}
