/*
 * Builds a tip dialog with a transparent window around a DialogLayout and exposes its title,
 * content and two buttons for subclasses to fill in. The constructor creates the layout, then
 * binds the text views from it, then clears a divider background. A subclass that overrides
 * createContentView must therefore assign layout, or bindViews leaves every view null. The title
 * and content setters parse their text as HTML. The button setters return the button so callers
 * can attach click listeners.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BaseTipDialog extends Dialog {
    /**
     * Set by subclasses to ignore repeated clicks; it stays true until resetClicked is called.
     */
    public boolean clicked = false;
    public Context context;
    public DialogLayout layout;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public BaseTipDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        createContentView();
        bindViews();
        clearDividerBackground();
    }

    private void bindViews() {
        // When createContentView did not set layout, all four views stay null and the title and
        // content setters do nothing.
        DialogLayout dialogLayout = this.layout;
        if (dialogLayout != null) {
            this.titleView = dialogLayout.getTitleTextView();
            this.contentView = this.layout.getContentView();
            this.leftButton = this.layout.getLeftButton();
            this.rightButton = this.layout.getRightButton();
        }
    }

    private void clearDividerBackground() {
        try {
            // Looks up a view by a resource name resolved at runtime and makes its background
            // transparent. Any exception, such as the lookup finding no view, is swallowed so the
            // dialog still opens.
            findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 148), null, null)).setBackgroundColor(0);
        } catch (Exception unused) {
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    /**
     * Unlike the title and content setters, this has no null check, so the layout must provide a
     * left button.
     */
    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }

    public void setTitleText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }

    public void setContentText(String text) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }

    public void createContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(this.context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    public void resetClicked() {
        this.clicked = false;
    }
}
