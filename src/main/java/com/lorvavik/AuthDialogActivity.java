/*
 * Prepares the window through the SplashConfig singleton before super.onCreate. It then inflates
 * the layout and wires the rfa view's click to this activity. Only after the content is set does
 * it resize the window and center it, which is the order that keeps the final size in place.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yysg.dddzz.vivo.R;

import app.config.xml.SplashConfig;

/**
 * 授权弹窗 Activity。
 * <p>窗口宽度铺满、高度自适应并居中显示；屏蔽返回键，onTouchEvent 始终返回 false。
 * 点击按钮会关闭当前 Activity。
 */
public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rfa) {
            // 点击按钮关闭弹窗
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API level 26 the requested orientation is left untouched. Every other level takes the
        // value returned by SplashConfig's getNavColor and passes it as an orientation constant,
        // which is what the WrongConstant suppression covers.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(SplashConfig.getInstance().getNavColor());
        }
        // 窗口设置交由 SplashConfig 处理
        SplashConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_auth_dialog);
        findViewById(R.id.rfa).setOnClickListener(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键关闭弹窗
    }
}
