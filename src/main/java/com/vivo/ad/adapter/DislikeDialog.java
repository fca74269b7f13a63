/*
 * Shows a dialog in which the user picks a reason for rejecting an ad from a list, and some
 * entries open nested sub-lists that a back header walks through. The Builder checks the context
 * and ad data, then creates the dialog, attaches wrapped listeners and shows it; show() runs
 * goBack first so the right list level is loaded. Clicking an entry that has children pushes a
 * title and list pair onto dislikeStack. Clicking an entry with no children calls
 * handleAdSelected, which reports the choice, tells the OnDislikeListener and closes the dialog.
 * The reported flag starts from the Builder and is then rewritten by each selection.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetImageUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DislikeDialog extends Dialog {

    /**
     * Holds the dialog inputs until show3 turns them into a dialog; if the checks fail, nothing is
     * created and no error is raised.
     */
    public static class Builder {
        private Context context;

        /**
         * No Builder method sets this, so dialogs made through the Builder get noDim false and
         * keep the window dim.
         */
        private boolean noDim = false;

        private AdData adModel;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnShowListener showListener;

        private OnDislikeListener listener;

        private AdDialog.AdDialogListener callback;

        /**
         * Becomes the dialog's starting reported flag; while it is true and no sub-list is open,
         * goBack calls adapter.setShowMore(true).
         */
        private boolean reported;

        private String sourceId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setAdModel(AdData adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setListener(OnDislikeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(AdDialog.AdDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setReported(boolean reported) {
            this.reported = reported;
            return this;
        }

        /**
         * Shows nothing unless isValid passes and the ad has at least one extra item. setAdData
         * runs before show() because show() calls goBack, which reads adModel's extra list.
         */
        public void show3() {
            if (isValid() && adModel.getExtraList() != null && adModel.getExtraList().size() != 0) {
                DislikeDialog dialog = new DislikeDialog(context, noDim);
                dialog.setAdData(this.adModel, sourceId, reported);
                dialog.setOnDismissListener(new DismissListenerWrapper<>(this.dismissListener));
                dialog.setOnShowListener(new ShowListenerWrapper<>(this.showListener));
                dialog.setListener(listener);
                dialog.setCallback(callback);
                dialog.show();
            }
        }

        /**
         * Returns false for a null context or adModel, and false for an Activity that is
         * finishing; any other context passes.
         */
        private boolean isValid() {
            if (context != null && adModel != null) {
                if (context instanceof Activity) {
                    return !((Activity) context).isFinishing();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

    }

    private Context context;

    /**
     * Root vertical layout holding listView, plus headerView at index 0 while a sub-list is open;
     * goBack reads a child count of 2 as the header being present.
     */
    private DialogLayout container;

    private ListView listView;

    private AdListAdapter adapter;

    private TextView titleView;

    /**
     * Created on the first pushList and reused for later pushes; it also creates titleView.
     */
    private View headerView;

    private AdData adModel;

    private OnDislikeListener listener;

    private AdDialog.AdDialogListener callback;

    /**
     * Must be set before createDialog runs, which is why the constructor assigns it before calling
     * createDialog.
     */
    private boolean noDim = false;

    /**
     * dislike栈，栈元素为一个title和item列表的HashMap
     */
    private ArrayList<HashMap<String, ArrayList<AdItem>>> dislikeStack = new ArrayList<>();

    /**
     * 是否曝光过
     */
    private boolean reported;

    private String adPositionId;

    /**
     * Builds the whole view tree at once, but adModel stays null until setAdData.
     */
    public DislikeDialog(@NonNull Context context, boolean noDim) {
        super(context);
        this.context = context;
        this.noDim = noDim;
        createDialog();
    }

    public void setAdData(AdData adData, String sourceId, boolean reported) {
        this.adModel = adData;
        this.adPositionId = sourceId;
        this.reported = reported;
    }

    /**
     * 设置dialog的监听
     *
     * @param listener
     */
    public void setListener(OnDislikeListener listener) {
        this.listener = listener;
    }

    /**
     * 对选项点击后的事件进行初始化
     *
     * @param adItem
     */
    private void handleAdSelected(final AdItem adItem) {
        // Handles a leaf entry through one of three branches chosen by title, then notifies the
        // listener and closes the dialog.
        String title = adItem.getTitle();
        // A title equal to this decoded constant shows the toast and sends an async report, but
        // leaves reported false.
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198), title)) {
            showToast();
            reported = false;
            AdReporter.reportAdAsync(adModel, String.valueOf(adItem.getTitle()), adPositionId);
        } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 240), adItem.getTitle())) {
            dismiss();
            reported = false;
            showFeedbackPage();
        } else {
            // Any other title counts as a reported dislike, so both this dialog's flag and the
            // ad's request info are marked reported.
            reported = true;
            showToast();
            AdReporter.reportAdWithParam(adModel, String.valueOf(adItem.getTitle()), adPositionId);
            adModel.getRequestInfo().setReported(true);
        }
        // The listener gets the flag set by this selection, which replaces the value passed into
        // setAdData.
        if (listener != null) {
            listener.onDislike(adItem.getTitle(), reported);
        }
        // The feedback branch has already dismissed the dialog, so this check stops a second
        // dismiss.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Sends a status report, then opens the feedback dialog with callback, which is null if
     * setCallback was never called.
     */
    private void showFeedbackPage() {
        AdReporter.reportAdStatus(adModel, adPositionId);
        AdDialog dialog = new AdDialog(context, adModel, adPositionId);
        dialog.setDialogListener(callback);
        dialog.show(0);
    }

    private void showToast() {

        // The toast needs a live Activity; for any other context, or a finishing Activity, no
        // toast is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        Toast toast = Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 183), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Ignores a null or empty list and an empty title. Otherwise it pushes a one-entry map, adds
     * the header once, and gives the adapter the new depth; after two pushes, for example, the
     * depth passed is 2.
     */
    private void pushList(String title, ArrayList<AdItem> list) {
        if (list != null && list.size() != 0) {
            if (TextUtils.isEmpty(title)) {
                return;
            }
            HashMap<String, ArrayList<AdItem>> map = new HashMap<>();
            map.put(title, list);
            dislikeStack.add(map);
            if (headerView == null) {
                headerView = createHeaderView();
            }
            // The size test always holds after the add; the indexOfChild check is what stops the
            // header from being inserted twice.
            if (dislikeStack.size() > 0 && container.indexOfChild(headerView) < 0) {
                container.addView(headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            titleView.setText(title);
            adapter.setItems(list, dislikeStack.size());
        }
    }

    /**
     * With the header shown, it pops one level. At depth 0 it removes the header and restores the
     * root list; otherwise it shows the new top entry. For example, a stack of 2 becomes 1 and
     * entry 0 is displayed. Without the header it reloads the root list, which is what show()
     * relies on.
     */
    private void goBack() {
        if (headerView != null && container.getChildCount() == 2) {
            int index = dislikeStack.size();
            if (index > 0) {
                dislikeStack.remove(index - 1);
                index--;
            }
            if (index == 0) {
                container.removeView(headerView);
                adapter.setItems(adModel.getExtraList(), index);
            } else {
                // Each map holds exactly one title and list pair, so the loop reads the first
                // entry and breaks.
                HashMap<String, ArrayList<AdItem>> map = dislikeStack.get(index - 1);
                Set<Map.Entry<String, ArrayList<AdItem>>> entries = map.entrySet();
                for (Map.Entry<String, ArrayList<AdItem>> o : entries) {
                    titleView.setText(o.getKey());
                    adapter.setItems(o.getValue(), dislikeStack.size());
                    break;
                }
            }
        } else {
            adapter.setItems(adModel.getExtraList(), dislikeStack.size());
        }
        if (dislikeStack.size() == 0 && reported) {
            adapter.setShowMore(true);
        }
    }

    /**
     * Builds the header: a back button at the left with an asset arrow that calls goBack,
     * titleView to its right, and a thin line under the title whose left margin matches the
     * button's left padding.
     */
    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0, 0, DisplayUtils.dipToPx(context, 20.33f), 0);
        int padding = DisplayUtils.dpToPx(context, 10);
        RelativeLayout returnButton = new RelativeLayout(context);
        returnButton.setId(AdViewUtils.generateViewId());
        returnButton.setPadding(DisplayUtils.dipToPx(context, 20.33f), padding, padding,
                padding);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(AssetImageUtil.loadDrawable(context,
                HexDecryptUtils.decrypt(new byte[]{}, 156)));
        returnButton.addView(imageView, new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 7.67f),
                DisplayUtils.dipToPx(context, 13.27f)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(returnButton, params);

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Assigns the titleView field that pushList writes to; pushList creates the header before
        // calling setText, so titleView is set by then.
        titleView = new TextView(context);
        titleView.setId(AdViewUtils.generateViewId());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DisplayUtils.dipToPx(context, 5), DisplayUtils.dipToPx(context, 15.33f),
                DisplayUtils.dipToPx(context, 5), DisplayUtils.dipToPx(context, 16.67f));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.RIGHT_OF, returnButton.getId());
        params.rightMargin = DisplayUtils.dpToPx(context, 17.67f);
        headerView.addView(titleView, params);

        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 28))));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 0.5f));
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        params.leftMargin = DisplayUtils.dipToPx(context, 20.33f);
        headerView.addView(line, params);

        return headerView;
    }

    @Override
    public void show() {
        // Loads the current list level before the window appears. Any exception from goBack or
        // super.show is swallowed, which leaves the dialog unshown.
        try {
            goBack();
            super.show();

        } catch (Exception e) {

        }
    }

    private void createDialog() {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android requires window features to be requested before setContentView, which runs at
        // the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window mDialogWindow = getWindow();
        if (mDialogWindow != null) {
            // The window background is made transparent so that only the rounded white container
            // drawable is visible.
            mDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (noDim) {
                mDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        setOwnerActivity((Activity) context);
        int round = DisplayUtils.dipToPx(context, 10);

        // The same rounded white drawable is set on both the container and listView.
        GradientDrawable radius = new GradientDrawable();
        radius.setShape(GradientDrawable.RECTANGLE);
        radius.setColor(Color.WHITE);
        radius.setCornerRadius(round);

        container = new DialogLayout(context, DisplayUtils.dipToPx(context, 334));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(radius);

        adapter = new AdListAdapter(context);
        listView = new ListView(context);
        listView.setBackground(radius);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Null items are ignored. An item with children opens its sub-list and uses getLink, not
        // getTitle, as the header title; an item without children is handled as a final choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItem adItem = adapter.getItem(position);
                if (adItem != null) {
                    if (adItem.getChildren() != null && adItem.getChildren().size() != 0) {
                        pushList(adItem.getLink(), adItem.getChildren());
                    } else {
                        DislikeDialog.this.handleAdSelected(adItem);
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Content is 320dp wide and its height wraps the list.
        setContentView(container
                , new ViewGroup.LayoutParams(DisplayUtils.dipToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Receives the chosen title and whether that choice counted as reported.
     */
    public interface OnDislikeListener {
        void onDislike(String title, boolean isReport);
    }

    /**
     * Private, but the nested Builder can call it because both are in the same outer class.
     */
    private void setCallback(AdDialog.AdDialogListener callback) {
        this.callback = callback;
    }

}
