/*
 * Shows a centered, full-width dialog window with two close views that finish it. When the
 * launching intent sets FORCE_CLOSE to true, they also finish the activity held by ActivityHolder.
 * Back presses do nothing and touches are not consumed, so in this code those two views are the
 * only way to close it.
 */
package com.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yysg.dddzz.vivo.R;

import app.bootstrap.ActivityHolder;
import app.config.xml.SplashConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    // set by the game (setAuthForceClose): closing the dialog closes the game too
    public static final String FORCE_CLOSE = "forceClose";

    @Override
    public void onClick(View view) {
        // Either view closes the dialog. This activity finishes before the held one, and the null
        // check covers the case where ActivityHolder holds no activity.
        if (view.getId() == R.id.rkw || view.getId() == R.id.ovl) {
           finish();
           Activity game = ActivityHolder.getInstance().getActivity();
           if (getIntent().getBooleanExtra(FORCE_CLOSE, false) && game != null) {
               game.finish();
           }
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value from getNavColor() is applied as the requested orientation on every API level
        // except 26.
        if (Build.VERSION.SDK_INT != 26){
            setRequestedOrientation(SplashConfig.getInstance().getNavColor());
        }
        SplashConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_auth_dialog);

        findViewById(R.id.rkw).setOnClickListener(this);
        findViewById(R.id.ovl).setOnClickListener(this);

        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(w, h);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips Activity's default handling, which can
        // finish a window on a touch outside it.
        return false;
    }

    @Override
    public void onBackPressed() {

    }
}
