package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DisplayUtils;
import com.yysg.dddzz.vivo.R;

/**
 * The ad's feedback dialog: its options (not interested, seen too often, report the ad), opened with one of
 * them marked. Choosing one reports it for the ad and closes the dialog; the listener hears the show and
 * the close.
 */
public class AdDialog extends Dialog {
    /**
     * Order matters: a row's index here is the status reported on a choice, and the index given to
     * show(int) marks the same row.
     */
    private static final int[] OPTIONS = {R.string.adviews_feedback_not_interested, R.string.adviews_feedback_repeated,
            R.string.adviews_feedback_complain};

    /** Hears the dialog shown and closed. */
    public interface AdDialogListener {
        void dismiss();

        void onShow();
    }

    public interface DialogCallback extends AdDialogListener {
    }

    private final AdData adData;
    private final String sourceAppend;
    private final LinearLayout optionLayout;
    private AdDialogListener listener;
    /**
     * -1 until an option is marked; -1, or any index past the last row, leaves every row unmarked.
     */
    private int selection = -1;

    public AdDialog(Context context, AdData adData, String sourceAppend) {
        super(context);
        this.adData = adData;
        this.sourceAppend = sourceAppend;
        optionLayout = new LinearLayout(context);
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        optionLayout.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtils.dipToPx(context, 12);
        for (int i = 0; i < OPTIONS.length; i++) {
            // Copied to a final local so each row's listener keeps its own index.
            final int index = i;
            TextView option = new TextView(context);
            option.setText(OPTIONS[i]);
            option.setTextColor(Color.BLACK);
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            optionLayout.addView(option);
        }
        setContentView(optionLayout);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The listener is read when the dialog shows, so it may be set after construction;
                // without one nothing is told.
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(AdDialogListener listener) {
        this.listener = listener;
    }

    public void setListener(AdDialogListener listener) {
        setDialogListener(listener);
    }

    /** Shows the dialog with the option of the given index marked. */
    public void show(int selection) {
        // Marked before showing, so the highlight is already in place when the show listener runs.
        mark(selection);
        show();
    }

    public int getSelection() {
        return selection;
    }

    private void mark(int index) {
        selection = index;
        // Every row is repainted, so marking a new index also clears the old one.
        for (int i = 0; i < optionLayout.getChildCount(); i++) {
            optionLayout.getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    private void choose(int index) {
        mark(index);
        // The choice is reported before dismissing; dismissing then also tells the listener.
        AdReporter.reportAdStatus(adData, sourceAppend, index);
        dismiss();
    }
}
