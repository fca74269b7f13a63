/*
 * Shows a list of ad items, building every row in code with a left icon, a title and subtitle
 * column, a right arrow and a bottom divider. Views are built once per row and kept in a VH holder
 * in the row's tag, so recycled rows only get new data. setItems supplies the rows and an arrow
 * mode that decides whether a hidden left icon keeps its space. Each row's icon loads
 * asynchronously by the item's id, and a tag check drops images meant for an earlier item.
 * setShowMore turns the last row into a clickable "more" row.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    /**
     * setItems copies the caller's elements into this list, so the adapter keeps its own list
     * object rather than the caller's.
     */
    private ArrayList<AdItem> items = new ArrayList();
    /**
     * When true, bindView draws the last row as the clickable "more" row in place of its item's
     * text.
     */
    private boolean showMore;
    private Context context;
    /**
     * Mode 0 makes a hidden left icon INVISIBLE, so its 20dp slot stays reserved. Any other value
     * makes it GONE, so it is dropped from layout.
     */
    private int arrowMode;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The image callback reads the mode through this at the moment the load fails, so a mode
     * changed by setItems after binding is the one applied.
     */
    public static int getArrowMode(AdListAdapter adapter) {
        return adapter.arrowMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return (AdItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }


    /**
     * The mode is stored even when the list is null or empty. In that case the old rows stay and
     * no refresh is sent, so the new mode shows only after a later redraw.
     */
    public void setItems(ArrayList<AdItem> items, int mode) {
        arrowMode = mode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * On first use the row is built and its VH is stored in the tag. A recycled row reuses that
     * VH. Every per-item state below is then set again, so nothing from the row's earlier item
     * carries over.
     */
    private View bindView(int position, View convertView) {
        final View ret;
        final VH vh;
        if (convertView == null) {
            ret = new RelativeLayout(context);
            // Every row is a fixed 67.6dp tall.
            RelativeLayout.LayoutParams rootRlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtils.dipToPx(context, 67.6f));
            ret.setLayoutParams(rootRlp);

            ImageView arrowView = new ImageView(context);
            arrowView.setId(AdViewUtils.generateViewId());
            arrowView.setImageDrawable(AssetImageUtil.loadDrawable(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 59)));
            RelativeLayout.LayoutParams arlp = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 7.67f),
                    DisplayUtils.dipToPx(context, 13.27f));
            // The arrow is pinned to the right edge and centred vertically, with 20.53dp on each
            // side.
            arlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arlp.addRule(RelativeLayout.CENTER_VERTICAL);
            arlp.leftMargin = DisplayUtils.dipToPx(context, 20.53f);
            arlp.rightMargin = DisplayUtils.dipToPx(context, 20.53f);
            ((RelativeLayout) ret).addView(arrowView, arlp);

            ImageView labelView = new ImageView(context);
            labelView.setId(AdViewUtils.generateViewId());
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 20),
                    DisplayUtils.dipToPx(context, 20));
            llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llp.addRule(RelativeLayout.CENTER_VERTICAL);
            llp.leftMargin = DisplayUtils.dipToPx(context, 19);
            // The icon stays invisible until a bitmap arrives for the current item.
            labelView.setVisibility(View.INVISIBLE);
            ((RelativeLayout) ret).addView(labelView, llp);

            LinearLayout leftLl = new LinearLayout(context);
            leftLl.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            leftLl.setLayoutParams(rlp);
            leftLl.setGravity(Gravity.CENTER_VERTICAL);

            TextView titleText = new TextView(context);
            titleText.setId(AdViewUtils.generateViewId());
            titleText.setTextColor(Color.BLACK);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setSingleLine();
            leftLl.addView(titleText);

            TextView descText = new TextView(context);
            descText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 35)));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            descText.setSingleLine();
            descText.setEllipsize(TextUtils.TruncateAt.END);
            leftLl.addView(descText);

            // The column keeps its MATCH_PARENT size and sits right of the label icon. The margins
            // keep the text off the icon and toward the arrow side.
            RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(leftLl.getLayoutParams());
            leftLp.addRule(RelativeLayout.RIGHT_OF, labelView.getId());

            leftLp.leftMargin = DisplayUtils.dpToPx(context, 17);
            leftLp.rightMargin = DisplayUtils.dpToPx(context, 46);
            ((RelativeLayout) ret).addView(leftLl, leftLp);

            ImageView lineView = new ImageView(context);
            lineView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtils.dipToPx(context, 0.5f));
            // A 0.5dp line along the bottom edge acts as the row divider.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) ret).addView(lineView, layoutParams);

            vh = new VH();
            vh.titleView = titleText;
            vh.subtitleView = descText;
            vh.divider = lineView;
            vh.arrowIcon = arrowView;
            vh.root = ret;
            vh.leftIcon = labelView;
            ret.setTag(vh);

        } else {
            ret = convertView;
            vh = (VH) ret.getTag();
        }
        AdItem item = getItem(position);
        // For example, after setItems(list, 0) a row without an image keeps a blank 20dp icon
        // slot. After setItems(list, 1) the text moves into that space.
        if (arrowMode == 0) {
            vh.leftIcon.setVisibility(View.INVISIBLE);
        }else{
            vh.leftIcon.setVisibility(View.GONE);
        }
        // The title shows the item's link. The colour is reset here because the "more" row uses a
        // different colour.
        vh.titleView.setText(item.getLink());
        vh.titleView.setTextColor(Color.BLACK);
        // With null or empty content the subtitle is GONE, so the vertically centred column holds
        // only the title.
        if (!TextUtils.isEmpty(item.getContent())) {
            vh.subtitleView.setText(item.getContent());
            vh.subtitleView.setVisibility(View.VISIBLE);
        } else {
            vh.subtitleView.setVisibility(View.GONE);
        }
        String id = item.getId();
        if (!TextUtils.isEmpty(id)) {
            // The tag guards against a recycled row receiving a stale image
            vh.leftIcon.setTag(id);
            vh.leftIcon.setVisibility(View.INVISIBLE);
            final String finalId = id;
            final VH finalVh = vh;
            // The item's id is passed to the loader as the image source.
            ImageLoader.getInstance().load(id, new ImageLoadCallback() {

                @Override
                public void onBitmap(String url, Bitmap bitmap) {
                    Object tag = finalVh.leftIcon.getTag();
                    // A bitmap is shown only if the icon still carries the id it was requested
                    // for.
                    if (tag instanceof String && TextUtils.equals((String) tag, finalId)) {
                        finalVh.leftIcon.setVisibility(View.VISIBLE);
                        finalVh.leftIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    Object tag = finalVh.leftIcon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, finalId)) {
                        // On a failed load, the icon goes back to the hidden state that the
                        // current arrow mode calls for.
                        if (AdListAdapter.getArrowMode(AdListAdapter.this) == 0) {
                            finalVh.leftIcon.setVisibility(View.INVISIBLE);
                        }else{
                            finalVh.leftIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes any callback still pending for this recycled row fail the tag
            // check.
            vh.leftIcon.setTag(null);
        }
        // The arrow shows only for items with at least one child.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            vh.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            vh.arrowIcon.setVisibility(View.INVISIBLE);
        }
        // With 5 items, position 4 equals getCount() - 1, so only that row hides its divider.
        if (position == getCount() - 1) {
            vh.divider.setVisibility(View.INVISIBLE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }
        // This is reset on every bind because a recycled row may have been the "more" row.
        vh.root.setClickable(false);
        // The "more" row replaces the last item's text, tints the icon and hides the subtitle,
        // arrow and divider.
        if (position == getCount() - 1 && showMore) {
            vh.root.setClickable(true);
            vh.leftIcon.setColorFilter(ColorUtils.getColor(HexDecryptUtils.decrypt(new byte[]{}, 110)));
            vh.titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 118));
            vh.titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
            vh.subtitleView.setVisibility(View.GONE);
            vh.arrowIcon.setVisibility(View.INVISIBLE);
            vh.divider.setVisibility(View.INVISIBLE);
        } else {
            // Ordinary rows get a black tint so a recycled "more" row loses its special colour.
            vh.leftIcon.setColorFilter(Color.BLACK);
        }
        return ret;
    }

    /**
     * Holds a row's views so binding never has to search or rebuild the hierarchy. The root field
     * is the row view itself.
     */
    public static class VH {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView leftIcon;
        public ImageView divider;
        public ImageView arrowIcon;
        public View root;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
