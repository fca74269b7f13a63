package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Hears a click on an ad widget, with where and how it was clicked. */
public interface AdWidgetClickListener {
    /**
     * clickInfo carries where and how this click happened.
     */
    void onClick(View view, AdClickInfo clickInfo);
}
