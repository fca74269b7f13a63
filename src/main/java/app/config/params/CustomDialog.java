/*
 * Builds a full-screen, dimmed dialog that shows an amount given in hundredths, a scrolling
 * message, a close button and two choices that call listeners the caller supplies. The constructor
 * calls setupContent, which reads layoutMode and then picks one of three layouts by looking each
 * up by name: inflateStyleOne first, then inflateStyleTwo, and inflateFallbackLayout when neither
 * exists. Each inflater stores the views it finds in the public fields. setConfirmListener,
 * setCancelListener, updatePercent and setTitle act on those fields later, so they only affect
 * views the chosen inflater assigned. All content is built inside the constructor, so listeners
 * are attached afterwards, and the click handlers read confirmListener and cancelListener through
 * the static accessors when a click happens.
 */
package app.config.params;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import java.text.DecimalFormat;

import app.util.DensityUtils;
import app.util.Logger;
import app.util.PrefsUtils;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    /**
     * Read from preferences in setupContent before any inflater runs. Only 0 and 1 change
     * anything; any other value keeps the backgrounds and row positions that the layout XML gives.
     */
    public int layoutMode;

    /**
     * Main panel. The styled inflaters replace its layout params in landscape, and style two
     * replaces them in portrait as well.
     */
    public LinearLayout contentLayout;
    public ImageView mainImage;
    /**
     * Only the fallback layout assigns this field and percentText, so updatePercent changes
     * nothing in the other two styles.
     */
    public ImageView bottomImage;
    public ImageView closeButton;

    /**
     * In style one, this and secondaryButton only select an option and submitButton dispatches. In
     * style two and the fallback, each button calls its listener directly.
     */
    public View confirmButton;
    public LinearLayout firstOptionLayout;
    public View secondaryButton;
    public LinearLayout secondOptionLayout;
    public ImageView submitButton;
    /**
     * Assigned only by the fallback layout, so setTitle writes text only there.
     */
    public TextView titleText;
    public TextView messageText;
    public TextView priceText;
    public TextView percentText;

    /**
     * Kept as fields because the RelativeLayout BELOW rules in inflateStyleTwo place one option
     * row relative to the other row's id.
     */
    public int topLayoutId;
    public int buttonLayoutId;

    /**
     * Read when a click happens, not when the layout is inflated, so listeners set after
     * construction still take effect.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    /**
     * Tracks which style-one option is selected: true sends submit to confirmListener, false to
     * cancelListener. It starts true, and inflateStyleOne resets it for modes 0 and 1.
     */
    public boolean confirmed = true;

    /**
     * Content is fully built before this returns, so callers set listeners and the title only
     * after construction.
     */
    public CustomDialog(Context context, int price, String str) {
        super(context);
        setupContent(context, price, str);
    }

    /**
     * These static accessors let the anonymous click handlers read the dialog's current fields
     * through CustomDialog.this.
     */
    public static TextView getMessageText(CustomDialog dialog) {
        return dialog.messageText;
    }

    public static boolean isConfirmed(CustomDialog dialog) {
        return dialog.confirmed;
    }

    public static View.OnClickListener getConfirmListener(CustomDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Returns the stored value so the call can also be used as an expression.
     */
    public static boolean setConfirmed(CustomDialog dialog, boolean confirmed) {
        dialog.confirmed = confirmed;
        return confirmed;
    }

    public static View.OnClickListener getCancelListener(CustomDialog dialog) {
        return dialog.cancelListener;
    }

    /**
     * Inflates a RelativeLayout root and finds its views by resource name through
     * Resources.getIdentifier, which yields 0 for an unknown name. It highlights one option from
     * layoutMode, wires the option, close and submit buttons, narrows the panel in landscape, and
     * finally installs the content and window settings.
     */
    public final void inflateStyleOne(Context context, int price, String message, int layoutId) {
        RelativeLayout inflatedLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        // Every id below is resolved by name in the app's own package at run time, so a renamed
        // resource shows up only when the lookup finds no view.
        this.contentLayout = (LinearLayout) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 246), packageName));
        this.messageText = (TextView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 206), packageName));
        this.priceText = (TextView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 66), packageName));
        this.confirmButton = inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 228), packageName));
        this.secondaryButton = inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 164), packageName));
        this.closeButton = (ImageView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 35), packageName));
        this.submitButton = (ImageView) inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 159), packageName));
        // Two background resources that are swapped between the option rows to mark the selection.
        // The option click handlers below reuse the same pair.
        int selectedBackgroundId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 229), packageName);
        int unselectedBackgroundId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 216), packageName);
        int confirmOptionId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 78), packageName);
        int cancelOptionId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 17), packageName);
        final LinearLayout cancelOption = (LinearLayout) inflatedLayout.findViewById(cancelOptionId);
        final LinearLayout confirmOption = (LinearLayout) inflatedLayout.findViewById(confirmOptionId);
        // Mode 0 preselects the confirm option and mode 1 the cancel option. confirmed is set to
        // match, so submit dispatches to whichever choice is highlighted.
        if (this.layoutMode == 0) {
            this.confirmed = true;
            confirmOption.setBackgroundResource(selectedBackgroundId);
            cancelOption.setBackgroundResource(unselectedBackgroundId);
        } else if (this.layoutMode == 1) {
            this.confirmed = false;
            cancelOption.setBackgroundResource(selectedBackgroundId);
            confirmOption.setBackgroundResource(unselectedBackgroundId);
        }
        // The price is in hundredths: 1990 becomes 19.9 before the pattern formats it, and a fixed
        // string is put in front. A zero or negative price leaves the layout's own text.
        if (price > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 187));
            if (this.priceText != null) {
                String format = decimalFormat.format(((double) price) / 100.0d);
                this.priceText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 213) + format);
            }
        }
        // TextUtils.isEmpty treats null as empty, so a null or empty message skips this setup. A
        // repeat limit of -1 scrolls without end, and a TextView marquee only runs while the view
        // is focused or selected, hence the focus request.
        if (!TextUtils.isEmpty(message) && this.messageText != null) {
            this.messageText.setText(message);
            this.messageText.setHorizontallyScrolling(true);
            this.messageText.setMarqueeRepeatLimit(-1);
            this.messageText.setClickable(true);
            this.messageText.setFocusableInTouchMode(true);
            this.messageText.requestFocus();
            // Tapping the text takes focus back, so the marquee resumes if focus had moved to
            // another view.
            this.messageText.setOnClickListener(new View.OnClickListener() {
                @Override  // android.view.View.OnClickListener
                public void onClick(View view) {
                    CustomDialog.this.messageText.setClickable(true);
                    CustomDialog.this.messageText.setFocusableInTouchMode(true);
                    CustomDialog.this.messageText.requestFocus();
                }
            });
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                CustomDialog.this.dismiss();
            }
        });
        // Choosing an option only updates confirmed and the highlight. Nothing is dispatched until
        // submitButton is pressed.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                setConfirmed(CustomDialog.this, true);
                confirmOption.setBackgroundResource(selectedBackgroundId);
                cancelOption.setBackgroundResource(unselectedBackgroundId);
            }
        });
        this.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                setConfirmed(CustomDialog.this, false);
                cancelOption.setBackgroundResource(selectedBackgroundId);
                confirmOption.setBackgroundResource(unselectedBackgroundId);
            }
        });
        // Logs the current selection, then calls only the listener that matches it. If that
        // listener is null, the tap does nothing; it never falls back to the other listener.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 202) + isConfirmed(CustomDialog.this));
                if (isConfirmed(CustomDialog.this)) {
                    if (getConfirmListener(CustomDialog.this) == null) {
                        return;
                    }
                    getConfirmListener(CustomDialog.this).onClick(view);
                    return;
                }
                if (getCancelListener(CustomDialog.this) == null) {
                    return;
                }
                getCancelListener(CustomDialog.this).onClick(view);
            }
        });
        // Reads the default display size in pixels. Here the 60dp and 350dp sizes converted to
        // pixels feed the log line that follows.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int imageHeight = DensityUtils.dpToPx(getContext(), 60.0f);
        int dialogSize = DensityUtils.dpToPx(getContext(), 350.0f);
        Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 44) + dialogSize + HexDecryptUtils.decrypt(new byte[]{}, 220) + screenHeight + Base64DecryptUtils.decrypt(new byte[]{}, 19) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 59) + imageHeight);
        // Landscape only, meaning width greater than height. Two labels shrink to 12sp, and the
        // panel is fixed at 320dp wide, centred, with its height left to WRAP_CONTENT.
        if (screenWidth > screenHeight) {
            TextView textView = (TextView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 150), packageName));
            TextView textView2 = (TextView) inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 50), packageName));
            if (textView != null && textView2 != null) {
                textView.setTextSize(12.0f);
                textView2.setTextSize(12.0f);
                Logger.firstTrack(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            }
            // Height is 70% of the screen but at least 280dp. A 1080px-tall screen gives 756; at
            // density 3 the floor is 840, so 840 is kept and logged with the width.
            int scaledHeight = (int) (((double) screenHeight) * 0.7d);
            int contentHeight = DensityUtils.dpToPx(getContext(), 280.0f);
            if (scaledHeight >= contentHeight) {
                contentHeight = scaledHeight;
            }
            int contentWidth = DensityUtils.dpToPx(getContext(), 320.0f);
            Logger.firstTrack(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 243) + contentWidth + Base64DecryptUtils.decrypt(new byte[]{}, 122) + contentHeight);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
        }
        // requestWindowFeature has to precede setContentView because Android rejects window
        // features once content is added. configureWindow then adjusts the window that now holds
        // the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflatedLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWindow();
    }

    /**
     * Inflates the layout in which each option row acts on its own listener and an image sits
     * above the panel. Rows are reordered from layoutMode, and panel, image and close-button
     * params are rebuilt for landscape or portrait before the content and window settings are
     * applied.
     */
    public final void inflateStyleTwo(Context context, int price, String message, int layoutId) {
        RelativeLayout inflatedLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int contentLayoutId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 216), packageName);
        int mainImageId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 38), packageName);
        this.contentLayout = (LinearLayout) inflatedLayout.findViewById(contentLayoutId);
        this.mainImage = (ImageView) inflatedLayout.findViewById(mainImageId);
        this.messageText = (TextView) inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 172), packageName));
        this.priceText = (TextView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 167), packageName));
        this.confirmButton = inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 238), packageName));
        this.secondaryButton = inflatedLayout.findViewById(resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 10), packageName));
        this.closeButton = (ImageView) inflatedLayout.findViewById(resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 38), packageName));
        // Kept in fields because each BELOW rule needs the other row's resource id, not only its
        // view.
        this.topLayoutId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 253), packageName);
        this.buttonLayoutId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 4), packageName);
        this.firstOptionLayout = (LinearLayout) inflatedLayout.findViewById(this.topLayoutId);
        this.secondOptionLayout = (LinearLayout) inflatedLayout.findViewById(this.buttonLayoutId);
        // Mode 0 places the second row 10dp below the first. Mode 1 places the first row 10dp
        // below the second, so the second row appears on top. New params replace any rules the XML
        // gave that row.
        if (this.layoutMode == 0) {
            RelativeLayout.LayoutParams secondOptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            secondOptionParams.addRule(RelativeLayout.BELOW, this.topLayoutId);
            secondOptionParams.topMargin = DensityUtils.dpToPx(context, 10.0f);
            this.secondOptionLayout.setLayoutParams(secondOptionParams);
        } else if (this.layoutMode == 1) {
            RelativeLayout.LayoutParams firstOptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            firstOptionParams.addRule(RelativeLayout.BELOW, this.buttonLayoutId);
            firstOptionParams.topMargin = DensityUtils.dpToPx(context, 10.0f);
            this.firstOptionLayout.setLayoutParams(firstOptionParams);
        }
        // Same hundredths conversion as style one: 1990 becomes 19.9, but here the fixed string
        // goes after the number.
        if (price > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            if (this.priceText != null) {
                String format = decimalFormat.format(((double) price) / 100.0d);
                this.priceText.setText(format + Base64DecryptUtils.decrypt(new byte[]{}, 9));
            }
        }
        // Unlike style one, this calls length() directly, so message must be non-null for this
        // style.
        if (message.length() > 0 && this.messageText != null) {
            this.messageText.setText(message);
            this.messageText.setHorizontallyScrolling(true);
            this.messageText.setMarqueeRepeatLimit(-1);
            this.messageText.setClickable(true);
            this.messageText.setFocusableInTouchMode(true);
            this.messageText.requestFocus();
            this.messageText.setOnClickListener(new View.OnClickListener() {
                @Override  // android.view.View.OnClickListener
                public void onClick(View view) {
                    CustomDialog.getMessageText(CustomDialog.this).setClickable(true);
                    CustomDialog.getMessageText(CustomDialog.this).setFocusableInTouchMode(true);
                    CustomDialog.getMessageText(CustomDialog.this).requestFocus();
                }
            });
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                CustomDialog.this.dismiss();
            }
        });
        // Each button calls its own listener immediately. This style keeps no selection state, so
        // confirmed plays no part.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                if (CustomDialog.getConfirmListener(CustomDialog.this) != null) {
                    CustomDialog.getConfirmListener(CustomDialog.this).onClick(view);
                }
            }
        });
        this.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View.OnClickListener
            public void onClick(View view) {
                if (CustomDialog.getCancelListener(CustomDialog.this) != null) {
                    CustomDialog.getCancelListener(CustomDialog.this).onClick(view);
                }
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int imageHeight = DensityUtils.dpToPx(getContext(), 60.0f);
        int dialogSize = DensityUtils.dpToPx(getContext(), 350.0f);
        Logger.secondTrack(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 72) + dialogSize + Base64DecryptUtils.decrypt(new byte[]{}, 24) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 68) + screenHeight);
        // Landscape: dialogSize is capped at the screen height. The panel is dialogSize minus 60dp
        // wide, 10dp less than that tall, and pushed by a negative bottom margin of 60dp. At
        // density 2 on a 720px-tall screen, dialogSize stays 700, so the panel is 580 by 560 with
        // a -120 margin.
        if (screenWidth > screenHeight) {
            if (dialogSize > screenHeight) {
                dialogSize = screenHeight;
            }
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(dialogSize - imageHeight, (dialogSize - imageHeight) - DensityUtils.dpToPx(getContext(), 10.0f));
            contentParams.bottomMargin = imageHeight * -1;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
            Logger.secondTrack(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 168) + dialogSize);
            Logger.secondTrack(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 247) + imageHeight);
            // The image is dialogSize minus 70dp per side wide (700 - 280 = 420 at density 2) and
            // 60dp tall. It sits above the panel, and its -34dp bottom margin makes it overlap the
            // panel's top edge.
            int imageInset = DensityUtils.dpToPx(getContext(), 70.0f);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dialogSize - (imageInset * 2), imageHeight);
            imageParams.bottomMargin = DensityUtils.dpToPx(getContext(), -34.0f);
            imageParams.topMargin = DensityUtils.dpToPx(getContext(), 10.0f);
            imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.mainImage.setLayoutParams(imageParams);
            // The 40dp close button goes to the right of the image with a 10dp gap and an 18dp top
            // margin. Its rules reference mainImageId, so that view must exist in this layout.
            int closeSize = DensityUtils.dpToPx(getContext(), 40.0f);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            closeParams.addRule(RelativeLayout.RIGHT_OF, mainImageId);
            closeParams.leftMargin = DensityUtils.dpToPx(getContext(), 10.0f);
            closeParams.topMargin = DensityUtils.dpToPx(getContext(), 18.0f);
            this.closeButton.setLayoutParams(closeParams);
        } else {
            // Portrait: the panel fills the width minus 30dp on each side and is 350dp tall. The
            // image fills the width minus 70dp on each side and overlaps the panel by 22dp through
            // a negative bottom margin. The close button keeps its XML position.
            int sideMargin = DensityUtils.dpToPx(getContext(), 30.0f);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogSize);
            contentParams.rightMargin = sideMargin;
            contentParams.leftMargin = sideMargin;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
            int imageInset = DensityUtils.dpToPx(getContext(), 70.0f);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            imageParams.rightMargin = imageInset;
            imageParams.leftMargin = imageInset;
            imageParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22.0f);
            imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.mainImage.setLayoutParams(imageParams);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflatedLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWindow();
    }

    /**
     * Makes the window fill the screen with no decor padding and a transparent background, so the
     * inflated root draws everything, and dims the content behind to half. Both styled inflaters
     * call this last, after setContentView.
     */
    public final void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * A null listener hides the button, so a choice that could do nothing is not shown. In the
     * fallback layout both buttons start hidden and appear only once a listener is set here. The
     * chosen inflater must have found confirmButton.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        this.confirmListener = onClickListener;
    }

    /**
     * Same rule for the second button: it is visible only while a non-null cancel listener is set.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        this.secondaryButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        this.cancelListener = onClickListener;
    }

    /**
     * progress is a fraction. 0.375 shows as 37, truncated rather than rounded, between two fixed
     * strings, and the label and bottom image become visible. Zero or negative progress, or a
     * layout without the label, changes nothing.
     */
    public void updatePercent(float progress) {
        if (progress > 0.0f && this.percentText != null) {
            this.percentText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 244) + ((int) (progress * 100.0f)) + Base64DecryptUtils.decrypt(new byte[]{}, 8));
            this.percentText.setVisibility(View.VISIBLE);
            this.bottomImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getIdentifier returns 0 for a missing name, so this order lets style one win whenever its
     * layout exists. Style two is used only when style one is absent, and the fallback only when
     * neither exists. layoutMode is read first because both styled inflaters branch on it.
     */
    public void setupContent(Context context, int price, String message) {
        int styleTwoLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 0), getContext().getPackageName());
        int styleOneLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 105), getContext().getPackageName());
        this.layoutMode = PrefsUtils.getIntKey(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 57), 0);
        Logger.secondTrack(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 23) + this.layoutMode + HexDecryptUtils.decrypt(new byte[]{}, 222) + price + HexDecryptUtils.decrypt(new byte[]{}, 125) + styleTwoLayoutId + HexDecryptUtils.decrypt(new byte[]{}, 236) + styleOneLayoutId);
        if (styleOneLayoutId > 0) {
            inflateStyleOne(context, price, message, styleOneLayoutId);
        } else if (styleTwoLayoutId > 0) {
            inflateStyleTwo(context, price, message, styleTwoLayoutId);
        } else {
            inflateFallbackLayout(context, price, message);
        }
    }

    /**
     * Unlike the styled inflaters, this centres a window sized to its content, sets a window
     * background resolved by name, and does not call requestWindowFeature or configureWindow. The
     * lookups below use the dialog's findViewById, so they depend on setContentView having run
     * first.
     */
    public final void inflateFallbackLayout(Context context, int price, String message) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        int layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 242), context.getPackageName());
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) layout.findViewById(R.id.txt_kfdh)).setText(HexDecryptUtils.decrypt(new byte[]{}, 232));
        setContentView(layout);
        int backgroundId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 8), packageName);
        getWindow().setBackgroundDrawableResource(backgroundId);
        // Same hundredths conversion as the other styles, with the fixed string placed after the
        // number.
        if (price > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 126));
            TextView priceView = (TextView) findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 79), context.getPackageName()));
            if (priceView != null) {
                priceView.setText(decimalFormat.format(((double) price) / 100.0d) + Base64DecryptUtils.decrypt(new byte[]{}, 176));
            }
        }
        // Here the text is set after the marquee setup, and no click handler requests focus again.
        if (message.length() > 0) {
            TextView messageView = (TextView) findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 118), context.getPackageName()));
            if (messageView != null) {
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setText(message);
            }
        }
        // Only this method assigns percentText and bottomImage, which is what lets updatePercent
        // show progress in this layout.
        this.percentText = (TextView) findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 59), context.getPackageName()));
        this.bottomImage = (ImageView) findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 18), context.getPackageName()));
        ImageView closeView = (ImageView) findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 64), context.getPackageName()));
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override  // android.view.View.OnClickListener
                public void onClick(View view) {
                    CustomDialog.this.dismiss();
                }
            });
        }
        this.confirmButton = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 201), context.getPackageName()));
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override  // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (CustomDialog.getConfirmListener(CustomDialog.this) != null) {
                        CustomDialog.getConfirmListener(CustomDialog.this).onClick(view);
                    }
                }
            });
        }
        // Both action buttons start hidden. setConfirmListener and setCancelListener show them
        // when given a non-null listener.
        this.confirmButton.setVisibility(View.GONE);
        this.secondaryButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 3), context.getPackageName()));
        if (this.secondaryButton != null) {
            this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override  // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (CustomDialog.getCancelListener(CustomDialog.this) != null) {
                        CustomDialog.getCancelListener(CustomDialog.this).onClick(view);
                    }
                }
            });
        }
        this.secondaryButton.setVisibility(View.GONE);
        // Looked up last; setTitle uses it to show a title inside the layout.
        this.titleText = (TextView) findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 23), context.getPackageName()));
    }

    /**
     * Writes into the layout's own title view instead of the window title. An empty title leaves
     * the current text unchanged. Outside the fallback layout titleText is null, so nothing
     * changes. The argument must be non-null because length() is called on it.
     */
    @Override  // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        if (charSequence.length() > 0 && this.titleText != null) {
            this.titleText.setText(charSequence);
        }
    }
}
