/*
 * Supplies the rows of a ListView from a list of AdItem entries and builds every row view in code,
 * not from layout resources. A list is loaded with setItems for normal mode or with
 * setCompactItems for a child list. The compact flag set by those calls decides both the view type
 * and the row padding. getView picks one of three builders by view type. Each builder creates a
 * row only when no recycled view is passed and stores a ViewHolder in the row tag. getView then
 * uses that holder to hide the divider under the last row.
 */
package com.vivo.ad.adapter;

import android.content.Context;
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
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows. The setters clear it and refill it rather than keeping
     * the caller's list, so later changes to that list do not reach the adapter.
     */
    private ArrayList<AdItem> items = new ArrayList<>();
    private Context context;
    /**
     * True while the rows come from setCompactItems. It forces view type 1 for every row and the
     * tighter padding in createSimpleView.
     */
    private boolean compact = false;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row parts cached in the row's tag. subtitleView stays null for rows from createSimpleView,
     * so only titleView and divider are usable for every view type.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView divider;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Loads a top-level list and leaves compact mode. A null or empty list is ignored completely:
     * rows, mode and views stay as they were, so this cannot be used to clear the list.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items != null && items.size() > 0) {
            this.compact = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must cover every value getItemViewType returns (0 to 3). ListView then keeps a separate
     * recycle pool per type, and a row is only rebound onto a view built by the same builder.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Checks run in priority order. Compact mode wins over everything and gives 1. Next, an item
     * with at least one child is a group row (3). Then an item with non-empty content is a detail
     * row (2), and anything else is a plain row (0). For example, an item with children and
     * content gives 3 in normal mode, but the same item loaded through setCompactItems gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        AdItem item = getItem(position);
        if (compact) {
            return 1;
        }
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            return 2;
        }
        return 0;
    }

    /**
     * Same as setItems but switches to compact mode, so every row is drawn as a plain single-line
     * row whatever its children or content. Null or empty input is ignored and keeps the current
     * mode.
     */
    public void setCompactItems(ArrayList<AdItem> items) {
        if (items != null && items.size() > 0) {
            this.compact = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Types 1 and 0 both fall through to createSimpleView; they differ only in the padding
        // that builder applies at bind time.
        if (getItemViewType(position) == 3) {
            view = createGroupView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createDetailView(position, convertView);
        } else {
            view = createSimpleView(position, convertView);
        }

        // Every builder sets a ViewHolder as the tag, so this cast and the divider reference hold
        // for all types.
        ViewHolder holder = (ViewHolder)view.getTag();
        // INVISIBLE rather than GONE keeps the half-dip line's space, so the last row keeps the
        // same height as the others. With 5 rows, only position 4 hides it. Because this runs on
        // every bind, a recycled view that was last becomes VISIBLE again.
        if (position == (getCount() - 1)) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Builds a row for an item with children: title and subtitle stacked on the left, an arrow
     * image pinned to the right, and a divider under it. The title shows the item's link and the
     * subtitle its content.
     */
    private View createGroupView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout wrapper = new RelativeLayout(context);
            wrapper.setPadding(DisplayUtils.dipToPx(context, 20.33f), 0, DisplayUtils.dipToPx(context, 20.33f), 0);

            ImageView access = new ImageView(context);
            access.setId(AdViewUtils.generateViewId());
            access.setImageDrawable(AssetImageUtil.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 232)));
            RelativeLayout.LayoutParams accessLp = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 7.67f), DisplayUtils.dipToPx(context, 13.27f));
            accessLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            accessLp.topMargin = DisplayUtils.dipToPx(context, 25.67f);
            accessLp.bottomMargin = DisplayUtils.dipToPx(context, 29.73f);
            accessLp.leftMargin = DisplayUtils.dipToPx(context, 20.53f);

            wrapper.addView(access, accessLp);

            TextView title = new TextView(context);
            title.setId(AdViewUtils.generateViewId());
            title.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 97)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DisplayUtils.dipToPx(context, 14), 0, 0);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Both text views are laid out LEFT_OF the arrow's generated id, so long text
            // ellipsizes before the arrow instead of running under it.
            titleLp.addRule(RelativeLayout.LEFT_OF, access.getId());

            wrapper.addView(title, titleLp);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 247)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DisplayUtils.dipToPx(context, 2.33f), 0, DisplayUtils.dipToPx(context, 14.67f));

            RelativeLayout.LayoutParams subLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subLp.addRule(RelativeLayout.LEFT_OF, access.getId());
            subLp.addRule(RelativeLayout.BELOW, title.getId());

            wrapper.addView(subtitle, subLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 200)));
            RelativeLayout.LayoutParams dvrLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 0.5f));
            // The divider hangs below the arrow, not the text, so the arrow's top and bottom
            // margins (25.67 and 29.73 dip) decide where the row ends.
            dvrLp.addRule(RelativeLayout.BELOW, access.getId());
            wrapper.addView(divider, dvrLp);

            holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = divider;
            convertView = wrapper;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Binding runs for new and recycled views alike, so text from a previous item is always
        // replaced.
        final AdItem item = getItem(position);
        holder.titleView.setText(item.getLink());
        holder.subtitleView.setText(item.getContent());
        return convertView;
    }

    /**
     * Builds a row for an item with content but no children: a vertical stack of title, subtitle
     * and a half-dip divider, with no arrow.
     */
    private View createDetailView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setPadding(DisplayUtils.dipToPx(context, 20.33f), 0, DisplayUtils.dipToPx(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DisplayUtils.dipToPx(context, 10.33f), 0, 0);

            wrapper.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 85)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DisplayUtils.dipToPx(context, 2.33f), 0, DisplayUtils.dipToPx(context, 9.33f));

            wrapper.addView(subtitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 32)));

            wrapper.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.subtitleView = subtitle;
            holder.divider = divider;

            convertView = wrapper;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final AdItem item = getItem(position);
        holder.titleView.setText(item.getLink());
        holder.subtitleView.setText(item.getContent());
        return convertView;
    }

    /**
     * Builds the single-line row used for plain items and for all compact rows. No subtitle view
     * is created, so the holder's subtitleView stays null.
     */
    private View createSimpleView(int position, View convertView) {
        ViewHolder holder;

        if (convertView == null) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setPadding(DisplayUtils.dipToPx(context, 20.33f), 0, DisplayUtils.dipToPx(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 173)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);

            wrapper.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 173)));

            wrapper.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = title;
            holder.divider = divider;

            convertView = wrapper;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        AdItem item = getItem(position);
        holder.titleView.setText(item.getLink());
        // Padding is set on every bind, outside the creation branch, so the row always matches the
        // current mode. Compact rows get 14.33 dip top and bottom; other rows get 19.33 dip top
        // and 20.33 dip bottom.
        if (compact) {
            holder.titleView.setPadding(0, DisplayUtils.dipToPx(context, 14.33f), 0, DisplayUtils.dipToPx(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DisplayUtils.dipToPx(context, 19.33f), 0, DisplayUtils.dipToPx(context, 20.33f));
        }

        return convertView;
    }
}
