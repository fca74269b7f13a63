package ad.ui.listener;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;

/**
 * Base of the native ad views: holds the ad and its slot, builds its children ({@link #clearViews()}),
 * and is shown in a host and closed.
 */
public abstract class OverlayView extends FrameLayout implements OverlayListener {
    public NativeAdItem holder;
    /**
     * holder and adData always start as the same ad, and adItem, adManager and slideItem as the
     * same slot.
     */
    public NativeAdItem adData;
    // the slot of the ad; null once the view is closed
    public AdSlot2 adItem;
    public AdSlot2 adManager;
    public AdSlot2 slideItem;
    // the children that answer clicks
    public List<View> views = new ArrayList<>();
    /**
     * container is the same list object as views, so adding to either changes both.
     */
    public List<View> container = views;
    public AdLayout.Builder config;
    public boolean ready;
    public boolean adAttached;
    public AnimatorSet animatorSet;
    public CloseListener listener;

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, NativeAdItem holder) {
        super(context, attrs, defStyleAttr);
        this.holder = holder;
        this.adData = holder;
        this.adItem = holder == null ? null : holder.getSlot();
        this.adManager = adItem;
        this.slideItem = adItem;
        // This runs from the base constructor, before a subclass's own field initializers.
        // clearViews can rely only on the fields set above.
        clearViews();
    }

    public abstract String getAdTag();

    /** Lays the ad out; true when the ad can be shown. */
    public abstract boolean isShowing();

    /** Creates the view's children. */
    public abstract void clearViews();

    public abstract void attachView(View view);

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void bindConfig(AdLayout adLayout);

    public abstract void showItem(AdViewHost host);

    public abstract void showItemTagged(AdViewHost host, String tag);

    public abstract void onItemLoaded(AdViewHost host);

    @Override
    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(AdViewHost host) {
        showItem(host);
    }

    @Override
    public void close() {
        // A running animation is stopped before the view leaves its parent.
        if (animatorSet != null) animatorSet.cancel();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        AdSlot2 slot = adItem;
        // The slot fields are cleared before markClosed, so a second close does not mark the slot
        // again, and onClick after close does nothing.
        adItem = adManager = slideItem = null;
        if (slot != null) slot.markClosed();
        if (listener != null) listener.onClose();
    }

    @Override
    public void onClick() {
        if (adItem != null) adItem.handleClick();
    }
}
