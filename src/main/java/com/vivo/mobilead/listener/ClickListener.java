package com.vivo.mobilead.listener;

import android.view.View;

/** A click listener that hands each click on as {@link #onViewClick}. */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
