/*
 * Shows a message from the launching intent in a window pinned to the top of the screen. onCreate
 * sets the window flags and position before super.onCreate and setContentView, then fills the text
 * view and reports a key-value event. Touches outside the window reach the windows behind it, and
 * the window closes on such a touch or on a tap of one view. With orientation value 0 it spans the
 * full width with smaller, left-aligned text; otherwise it is moved down by getTopOffset().
 */
package com.selnedor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import app.config.xml.SplashConfig;
import app.report.EventReporter;
import app.util.DensityUtils;
import app.util.Logger;

public class TopMessageActivity extends Activity {

    public String message;
    public TextView messageView;

    /**
     * 读取尺寸资源，失败时回退为 30dp
     *
     * @return int
     */
    public int getTopOffset() {
        // Looks up a dimension resource by name at run time. It returns that resource's pixel size
        // if found and 0 if getIdentifier finds nothing. Only when an exception is thrown does it
        // return 30dp converted to pixels.
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 132), Base64DecryptUtils.decrypt(new byte[] {}, 106), Base64DecryptUtils.decrypt(new byte[] {}, 64));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DensityUtils.dpToPx(this, 30);
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetVer = getApplicationInfo().targetSdkVersion;
        int orientation = SplashConfig.getInstance().getNavColor();

        // Orientation is requested except when the target SDK is at least P (28) and the device
        // runs API 26 or 27, where only a log line is written. For example, target 30 on API 27
        // logs, while on API 28 the orientation is set.
        if (targetVer >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <
                Build.VERSION_CODES.P) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 20), Base64DecryptUtils.decrypt(new byte[] {}, 137));
        }else {
            setRequestedOrientation(orientation);
        }


        // 允许窗口外的触摸事件传递到后面的窗口
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // 接收窗口外部的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.horizontalMargin = 0;
        // 0 is SCREEN_ORIENTATION_LANDSCAPE: the window then spans the width with no offset. Any
        // other value keeps the default width and moves the window down by getTopOffset() pixels.
        if (orientation == 0){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.verticalMargin = 0;
            layoutParams.y = 0;
        }else {
            layoutParams.y = getTopOffset();
        }
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fyh);
        findViewById(R.id.gly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        message = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[] {}, 182));
        messageView = findViewById(R.id.xy6);
        // These layout params replace the ones from the XML, giving 10dp side margins and a 2dp
        // top margin.
        if (orientation == 0){
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 49), Base64DecryptUtils.decrypt(new byte[] {}, 173));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mp.leftMargin = DensityUtils.dpToPx(this, 10);
            mp.rightMargin = DensityUtils.dpToPx(this, 10);
            mp.topMargin = DensityUtils.dpToPx(this, 2);
            messageView.setLayoutParams(mp);
        }
        messageView.setText(message);
        // This is reported on every onCreate, so a recreated activity reports again.
        EventReporter.reportKeyValue(Base64DecryptUtils.decrypt(new byte[] {}, 105),
                HexDecryptUtils.decrypt(new byte[] {}, 42));
    }

    // 点击窗口外部时关闭
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 4 is MotionEvent.ACTION_OUTSIDE, which this window receives because
        // FLAG_WATCH_OUTSIDE_TOUCH is set in onCreate.
        if (4 == motionEvent.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
