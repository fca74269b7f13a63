package ad.nativead.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.CloseListener;
import ad.ui.listener.OverlayListener;
import ads.adapter.AdController;
import ads.adapter.AdSlot2;
import ads.adapter.AdViewHost;

/** The native ads of the positions listed in a slot's extra, side by side. */
public class SliderView extends LinearLayout implements OverlayListener {
    private final List<NativeAdView3> items = new ArrayList<>();
    private CloseListener listener;

    public SliderView(Context context, String positions) {
        super(context);
        setOrientation(HORIZONTAL);
        // Each listed name is looked up among the configured positions. A name with no position,
        // or with no loaded native ad, is skipped, so the row may hold fewer items than listed, or
        // none.
        for (AdSlot2 slot : AdController.obtain().parseAdList(positions)) {
            AdSlot2 position = AdController.obtain().getPosition(slot.getAdName());
            NativeAdItem item = position == null ? null : (NativeAdItem) AdController.obtain().requestAd(position);
            if (item != null) {
                NativeAdView3 view = new NativeAdView3(context, item);
                items.add(view);
                // Width 0 with weight 1 splits the row evenly among the items that loaded; two
                // items get half each.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    @Override
    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(AdViewHost host) {
        if (host != null) {
            host.addADView(this, SliderView.class.getSimpleName());
        } else {
            AdController.obtain().addAdView(this, SliderView.class.getSimpleName());
        }
    }

    @Override
    public void close() {
        // The items are closed first, then the row leaves its parent, then the listener is told.
        for (NativeAdView3 item : items) item.close();
        if (getParent() != null) ((android.view.ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onClose();
    }

    @Override
    public void onClick() {
        // A click is passed on to every item in the row.
        for (NativeAdView3 item : items) item.onClick();
    }
}
