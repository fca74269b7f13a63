/*
 * Shows a rounded dialog, centred or offset in the window, that lists the extra items of an AdData
 * and reports the one the user picks. The constructor builds the whole view tree once through
 * setupWindow, and setData and setListener then fill in state. show() opens the dialog only when
 * the host Activity is alive, the list is non-empty and the request has not already been reported.
 * Tapping an item without children selects it. Tapping an item with children inserts a header with
 * a back button above the list and swaps the adapter to a compact child list; the back button
 * removes the header and restores the top-level list.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.util.ArrayList;

public class ItemListDialog extends Dialog {

    private String slotId;
    private AdData adData;
    private TextView titleView;
    /**
     * Created on the first drill-down and reused after that. It sits in container only while a
     * child list is showing, which updateList detects by container holding two children.
     */
    private View headerView;
    private ItemAdapter adapter;
    /**
     * Vertical root. Normally listView is its only child; while a child list is showing,
     * headerView sits above it at index 0.
     */
    private DialogLayout container;
    private ListView listView;
    private SelectListener listener;
    private Context context;

    /**
     * Builds the window and views right away, so the adapter and list exist before setData is
     * called. offsetY is in dip.
     */
    public ItemListDialog(@NonNull Context context, int gravity, float offsetY) {
        super(context);
        this.context = context;
        setupWindow(gravity, offsetY);
    }

    /**
     * These static accessors let the anonymous listeners below reach the adapter and the private
     * steps through a dialog reference.
     */
    public static ItemAdapter getAdapter(ItemListDialog dialog) {
        return dialog.adapter;
    }

    public static void refreshList(ItemListDialog dialog) {
        dialog.updateList();
    }

    /**
     * Assumes context is an Activity; both callers run only after show() has checked that. The
     * toast is skipped once the Activity is finishing.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 11), Toast.LENGTH_SHORT);
            //可以设置显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void show() {
        // Each guard returns silently without showing: no usable Activity, no data, or an empty
        // extra list.
        if (context == null || !(context instanceof Activity) || ((Activity)context).isFinishing()) {
            return;
        }
        if (adData == null || adData.getExtraList() == null || adData.getExtraList().size() == 0) {
            return;
        }
        // A request already marked as reported gets only the toast, so opening the dialog again
        // after a selection never shows the list.
        if (adData.getRequestInfo() != null && adData.getRequestInfo().isReported()) {
            showToast();
            return;
        }

        // Refreshes before showing, so a reused dialog always opens on the top-level list without
        // a leftover header.
        updateList();
        super.show();
    }

    public static class Builder {
        private String slotId;
        private AdData adData;
        private Context context;
        private OnShowListener showListener;
        private OnDismissListener dismissListener;
        private SelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdData adData) {
            this.adData = adData;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(SelectListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            showAt(Gravity.CENTER, 0);
        }

        /**
         * setData comes before show because show() reads adData. Both listeners are wrapped before
         * being set on the dialog.
         */
        public void showAt(int gravity, float offsetY) {
            ItemListDialog dialog = new ItemListDialog(context, gravity, offsetY);
            dialog.setData(adData, slotId);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }

    public void setData(AdData adData, String slotId) {
        this.adData = adData;
        this.slotId = slotId;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the header if it is attached, then reloads the top-level items, which also turns
     * compact mode off. Because setItems ignores an empty list, adData's list must be non-empty
     * for the view to reset; show() checks this.
     */
    private void updateList() {
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adData.getExtraList());
    }

    /**
     * Steps run in this order: dismiss the dialog, show the toast, pass the item's title to the
     * listener, send the report, then flag the request as reported so a later show() only toasts.
     */
    private void handleSelection(AdItem item) {
        dismiss();
        showToast();
        if (listener != null) {
            listener.onSelect(item.getTitle());
        }

        AdReporter.reportAdWithParam(adData, item.getTitle(), slotId);
        if (adData.getRequestInfo() != null) {
            adData.getRequestInfo().setReported(true);
        }
    }

    public static void selectItem(ItemListDialog dialog, AdItem item) {
        dialog.handleSelection(item);
    }

    static public void showHeader(ItemListDialog dialog, String title, ArrayList<AdItem> children) {
        dialog.addHeader(title, children);
    }

    /**
     * Nothing changes when the title is empty or the child list is null or empty. Otherwise the
     * header goes in at index 0, above the list, and the adapter switches to the children in
     * compact mode.
     */
    private void addHeader(String title, ArrayList<AdItem> children) {
        if (children == null || children.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        container.addView(headerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter.setCompactItems(children);
    }

    private void setupWindow(int gravity, float offsetY) {
        // Window features are set here, before setContentView below, because Android requires
        // features to be requested before content is added.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // offsetY is converted from dip to pixels and applied as the window's y offset
            // alongside its gravity.
            layoutParams.y = DisplayUtils.dipToPx(context, offsetY);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtils.dipToPx(context, 10));

        // DialogLayout receives 249 dip converted to pixels. The list, and later the header, are
        // added to this container.
        container = new DialogLayout(context, DisplayUtils.dipToPx(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(bg);

        adapter = new ItemAdapter(context);
        listView = new ListView(context);
        listView.setBackground(bg);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // position maps straight into the adapter's current list, so in compact mode it indexes
        // the children, not the top-level items.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItem item = getAdapter(ItemListDialog.this).getItem(position);
                if (item == null) {
                    return;
                }
                // 无子项，直接走选择流程
                if (item.getChildren() == null || item.getChildren().size() == 0) {
                    selectItem(ItemListDialog.this, item);
                } else {
                    showHeader(ItemListDialog.this, item.getTitle(), item.getChildren());
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Content is fixed at 320 dip wide and wraps its height.
        setContentView(container, new LayoutParams(DisplayUtils.dipToPx(context, 320), LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the header shown above a child list. It has a back arrow on the left, whose padded
     * wrapper takes the taps, and the parent item's title centred to its right. Below them is a
     * divider indented 20.33 dip to match the rows.
     */
    private View createHeaderView() {
        RelativeLayout container = new RelativeLayout(context);
        container.setPadding(0, 0, DisplayUtils.dipToPx(context, 20.33f), 0);

        int space = DisplayUtils.dpToPx(context, 10);

        final RelativeLayout backWrapper = new RelativeLayout(context);
        backWrapper.setId(AdViewUtils.generateViewId());
        backWrapper.setPadding(DisplayUtils.dipToPx(context, 20.33f), space, space, space);

        ImageView back = new ImageView(context);
        back.setImageDrawable(AssetImageUtil.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 80)));
        backWrapper.addView(back, new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 7.67f), DisplayUtils.dipToPx(context, 13.27f)));

        RelativeLayout.LayoutParams backWrapperLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backWrapperLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        backWrapperLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        container.addView(backWrapper, backWrapperLayoutParams);

        // Back returns to the top-level list by removing this header and reloading adData's items;
        // the dialog stays open.
        backWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList(ItemListDialog.this);
            }
        });

        // Assigned to the dialog field so addHeader can set the title each time the header is
        // reused.
        titleView = new TextView(context);
        titleView.setId(AdViewUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 88)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DisplayUtils.dipToPx(context, 5), DisplayUtils.dipToPx(context, 15.33f), DisplayUtils.dipToPx(context, 5), DisplayUtils.dipToPx(context, 16.67f));

        RelativeLayout.LayoutParams titleViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleViewLp.addRule(RelativeLayout.RIGHT_OF, backWrapper.getId());
        titleViewLp.rightMargin = DisplayUtils.dpToPx(context, 17.67f);
        container.addView(titleView, titleViewLp);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 88))));

        RelativeLayout.LayoutParams dvrLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 0.5f));
        dvrLp.addRule(RelativeLayout.BELOW, titleView.getId());
        dvrLp.leftMargin = DisplayUtils.dipToPx(context, 20.33f);
        container.addView(divider, dvrLp);

        return container;
    }

    /**
     * Receives the selected item's title. It is called after the dialog is dismissed and before
     * the report is sent.
     */
    public interface SelectListener {
        void onSelect(String ref);
    }

}
