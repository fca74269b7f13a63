package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;

/**
 * Base of the ad's players: a player builds its views on creation ({@link #initViews}); {@link #initPlayer} lays the
 * control layer over the picture, which a playing player hides.
 */
public abstract class BaseVideoPlayer extends RelativeLayout {
    /**
     * Null until initPlayer runs.
     */
    protected View controlView;

    public BaseVideoPlayer(Context context) {
        super(context);
        // Runs inside the base constructor, before the subclass's field initializers. initViews
        // sees those fields unset, and the initializers later overwrite anything it stored in
        // them.
        initViews();
    }

    /**
     * Added last, so it draws above the earlier children. Each call adds one more layer; the
     * earlier one stays in the layout.
     */
    protected void initPlayer() {
        controlView = new View(getContext());
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void initViews();

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setVideoData(AdData adModel);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setOnTouchListenerIntercept(boolean isIntercept);

    public abstract void pause();

    public abstract void resume();

    public abstract void reset();
}
