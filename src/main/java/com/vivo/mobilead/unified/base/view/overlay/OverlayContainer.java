/*
 * Builds and manages a full-screen overlay of four views: a white backdrop, an H5 card, a
 * clickable label at the top right and an ad tag at the top left. The constructor creates all four
 * once. attachViews adds whichever are missing to a caller's RelativeLayout, and detachViews
 * removes them again, so the same views can move between layouts. Card calls such as loading,
 * pausing, resuming, source, callback and destroy pass straight to the card view. Attaching the
 * card for the first time is what calls its load.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdContentView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DisplayUtils;

public class OverlayContainer {

    private View backgroundView;
    private H5CardView cardView;
    private TextView labelView;
    private AdContentView tagView;
    private String labelText = HexDecryptUtils.decrypt(new byte[]{}, 50);

    public OverlayContainer(Context context) {
        buildViews(context);
    }

    private void buildViews(Context context) {
        // Each view gets a fresh LayoutParams instance. Sharing one instance between views would
        // tie their sizes and rules together.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardView = new H5CardView(context);
        cardView.setLayoutParams(layoutParams);

        labelView = new TextView(context);
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setShape(GradientDrawable.RECTANGLE);
        labelBackground.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 189)));
        labelBackground.setStroke(1, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 115)));
        // The corner radius is half the label height (25.33 dp / 2 ≈ 12.67 dp), so the 54.67 x
        // 25.33 dp label has fully rounded ends.
        labelBackground.setCornerRadius(DisplayUtils.dipToPx(context, 12.67f));

        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 107)));

        labelView.setBackground(labelBackground);

        int width = DisplayUtils.dipToPx(context, 54.67f);
        int height = DisplayUtils.dipToPx(context, 25.33f);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        // The label is pinned to the top-right corner with a 19.33 dp top margin.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin is chosen once, from the orientation at construction time: 20 dp in
        // portrait and 24.66 dp otherwise. A later rotation does not recompute it.
        if (DisplayUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.rightMargin = DisplayUtils.dipToPx(context, 20f);
        } else {
            layoutParams.rightMargin = DisplayUtils.dipToPx(context, 24.66f);
        }
        layoutParams.topMargin = DisplayUtils.dpToPx(context, 19.33f);
        labelView.setLayoutParams(layoutParams);

        tagView = new AdContentView(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 230)));
        background.setStroke(1, Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
        // The tag uses a rounded rectangle with a 3 dp radius and a 1 px stroke, text size 10 in
        // white. It wraps its content at the top left with margins of 20 dp left and 25 dp top.
        background.setCornerRadius(DisplayUtils.dipToPx(context, 3f));
        tagView.setTagBackground(background);
        tagView.setTextStyle(10, Color.WHITE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DisplayUtils.dpToPx(context, 20);
        layoutParams.topMargin = DisplayUtils.dpToPx(context, 25);
        tagView.setLayoutParams(layoutParams);
    }

    public boolean containsCard(RelativeLayout parentLayout) {
        if (parentLayout == null) {
            return false;
        }
        // Returns true only when the card exists and is a direct child of the given layout. A null
        // layout gives false.
        return cardView != null && parentLayout.indexOfChild(cardView) >= 0;
    }

    public void pauseCard() {
        if (cardView != null) {
            cardView.pauseCard();
        }
    }

    public void resumeCard() {
        if (cardView != null) {
            cardView.resumeCard();
        }
    }

    public void loadCard(AdData data, String sourceUrl, BackUrlInfo backUrlInfo, int adType, int sceneId) {
        // Smart H5 mode is switched on before the data is bound, on every call.
        cardView.setSmartH5(true);
        cardView.bindData(data, sourceUrl, backUrlInfo, adType, sceneId);
    }

    public void setSource(int topFrom) {
        if (cardView != null) {
            cardView.setFrom(topFrom);
        }
    }

    public void attachViews(RelativeLayout parentLayout, boolean isLabelVisible) {
        if (parentLayout == null) {
            return;
        }
        // Each view is added only if it is not already a child, so repeated calls do not duplicate
        // views. The adding order (backdrop, card, tag, label) stacks later views above earlier
        // ones where they overlap.
        if (parentLayout.indexOfChild(backgroundView) < 0) {
            parentLayout.addView(backgroundView);
        }
        if (parentLayout.indexOfChild(cardView) < 0) {
            parentLayout.addView(cardView);
            // The preload flag is reset and load is called only when the card is newly added.
            // Re-attaching to a layout that already holds the card does not reload it.
            cardView.setPreloadFlag(0);
            cardView.load();
        }
        if (parentLayout.indexOfChild(tagView) < 0) {
            parentLayout.addView(tagView);
        }
        // The label is the only view whose presence follows the flag. True adds it if absent, and
        // false removes it if present.
        if (isLabelVisible) {
            if (parentLayout.indexOfChild(labelView) < 0) {
                parentLayout.addView(labelView);
            }
        } else {
            if (parentLayout.indexOfChild(labelView) >= 0) {
                parentLayout.removeView(labelView);
            }
        }
    }

    public void detachViews(RelativeLayout parentLayout) {
        if (parentLayout == null) {
            return;
        }
        // All four views are removed whatever attachViews added. The card is not destroyed here,
        // so it can be attached again; only destroy calls the card's destroy.
        parentLayout.removeView(backgroundView);
        parentLayout.removeView(cardView);
        parentLayout.removeView(tagView);
        parentLayout.removeView(labelView);
    }

    public void setWebCallback(H5WebCallback callback) {
        cardView.setWebCallback(callback);
    }

    public void showTag(String tagIcon, String tagTitle, String posterUrl) {
        if (tagView != null) {
            // The tag icon bitmap is taken from the shared resource cache, keyed by the given icon
            // string.
            tagView.setTagContent(ResourceCache.getInstance().getBitmap(tagIcon), tagTitle, posterUrl, false);
        }
    }

    public void setLabelClickListener(View.OnClickListener listener) {
        if (labelView != null) {
            labelView.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (cardView != null) {
            cardView.destroy();
        }
    }

}
