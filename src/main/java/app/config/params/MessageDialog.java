/*
 * Builds a full-window dialog with a transparent, undimmed background from a layout that is looked
 * up by resource name at runtime. The layout holds a content container, an illustration, two
 * buttons and a close icon. The constructor runs initView once: it finds every view and id, reads
 * a stored layout mode that decides which of two bars sits lower, and then sizes the container and
 * illustration differently for landscape and portrait screens. Click listeners are kept in fields
 * and read only when a click arrives, so the setters may be called at any time after construction.
 */
package app.config.params;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.DensityUtils;
import app.util.Logger;
import app.util.PrefsUtils;

public class MessageDialog extends Dialog {

    /**
     * Set from stored preferences in initView. A value of 0 puts buttonBar under bottomContainer,
     * 1 puts bottomContainer under buttonBar, and any other value keeps the arrangement from the
     * layout file.
     */
    public int layoutMode;
    public LinearLayout dialogContainer;
    public ImageView illustration;
    public ImageView closeIcon;
    public View leftButton;
    public View closeButton;
    /**
     * Ids resolved by name: topViewId finds bottomContainer and bottomViewId finds buttonBar. Each
     * id is also used as the anchor of a RelativeLayout.BELOW rule.
     */
    public int topViewId;
    public int bottomViewId;
    /**
     * All three start null. The click handlers set up in initView check for null on every click,
     * so an unset listener makes that click do nothing, apart from the close icon's own dismiss.
     */
    public android.view.View.OnClickListener leftListener = null;
    public android.view.View.OnClickListener closeListener = null;
    public android.view.View.OnClickListener iconListener = null;
    public LinearLayout bottomContainer;
    public LinearLayout buttonBar;

    public MessageDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A null listener hides the left button with GONE, which removes it from the layout; a
     * non-null one shows it. leftButton must already have been found by initView.
     */
    public void setLeftListener(android.view.View.OnClickListener listener) {
        leftButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        leftListener = listener;
    }

    /**
     * Follows the same null-hides rule as setLeftListener, applied to closeButton.
     */
    public void setCloseListener(android.view.View.OnClickListener closeListener) {
        closeButton.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
        this.closeListener = closeListener;
    }

    /**
     * Unlike the other two setters, this one leaves the close icon's visibility unchanged.
     */
    public void setIconListener(android.view.View.OnClickListener listener) {
        this.iconListener = listener;
    }

    public void initView(Context context) {
        
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        
        // Resource names and types of the dialog layout and its views
        String contentLayoutName = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        String contentLayoutType = HexDecryptUtils.decrypt(new byte[]{}, 255);
        String containerIdName = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        String containerIdType = Base64DecryptUtils.decrypt(new byte[]{}, 147);
        String illustrationIdName = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        String illustrationIdType = HexDecryptUtils.decrypt(new byte[]{}, 171);
        String leftButtonIdName = HexDecryptUtils.decrypt(new byte[]{}, 190);
        String leftButtonIdType = HexDecryptUtils.decrypt(new byte[]{}, 163);
        String closeButtonIdName = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        String closeButtonIdType = HexDecryptUtils.decrypt(new byte[]{}, 199);
        String closeIconIdName = HexDecryptUtils.decrypt(new byte[]{}, 105);
        String closeIconIdType = Base64DecryptUtils.decrypt(new byte[]{}, 253);
        String topViewIdName = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        String topViewIdType = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        String bottomViewIdName = HexDecryptUtils.decrypt(new byte[]{}, 167);
        String bottomViewIdType = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        // The layout is looked up by name in this app's own package, and every later step depends
        // on that lookup.
        int contentViewId = resources.getIdentifier(contentLayoutName, contentLayoutType, packageName);
        String layoutModePrefsName = HexDecryptUtils.decrypt(new byte[]{}, 185);
        String layoutModeKey = Base64DecryptUtils.decrypt(new byte[]{}, 4);
        int defaultValue = 0;
        // Read on every construction, so a changed stored value only affects dialogs built
        // afterwards. A missing key gives 0.
        layoutMode = PrefsUtils.getIntKey(layoutModePrefsName, layoutModeKey, defaultValue);
        if (contentViewId != -1) {
            // Inflated without a parent; the root gets its size from the params passed to
            // setContentView further down.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(contentViewId, null);
            int containerId = resources.getIdentifier(containerIdName, containerIdType, packageName);
            int illustrationId = resources.getIdentifier(illustrationIdName, illustrationIdType, packageName);
            dialogContainer = (LinearLayout) relativeLayout.findViewById(containerId);
            illustration = (ImageView) relativeLayout.findViewById(illustrationId);
            leftButton = relativeLayout.findViewById(resources.getIdentifier(leftButtonIdName, leftButtonIdType, packageName));
            closeButton = relativeLayout.findViewById(resources.getIdentifier(closeButtonIdName, closeButtonIdType, packageName));
            closeIcon = (ImageView) relativeLayout.findViewById(resources.getIdentifier(closeIconIdName, closeIconIdType, packageName));
            topViewId = getContext().getResources().getIdentifier(topViewIdName, topViewIdType, getContext().getPackageName());
            bottomViewId = getContext().getResources().getIdentifier(bottomViewIdName, bottomViewIdType, getContext().getPackageName());
            bottomContainer = (LinearLayout) relativeLayout.findViewById(topViewId);
            buttonBar = (LinearLayout) relativeLayout.findViewById(bottomViewId);
            // Replaces buttonBar's params entirely, which drops any rules it had in the layout
            // file. It then spans the full width, wraps its height and sits 20dp below
            // bottomContainer.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //层级
                layoutParams.addRule(RelativeLayout.BELOW, topViewId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 20);
                buttonBar.setLayoutParams(layoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //层级
                layoutParams.addRule(RelativeLayout.BELOW, bottomViewId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 20);
                bottomContainer.setLayoutParams(layoutParams);
            }
            // The icon fades from transparent to opaque over 300 ms. The animation starts in the
            // same click that runs iconListener and then dismisses the dialog.
            closeIcon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300);
                    animator.start();
                    if (iconListener != null) {
                        iconListener.onClick(v);
                    }
                    dismiss();
                }
            });
            // Neither button dismisses the dialog; a listener that should close it has to call
            // dismiss itself.
            leftButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
            closeButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                }
            });
            // Reads the display size through the dialog window's WindowManager. The landscape
            // branch runs only when width is greater than height, so a square screen takes the
            // portrait branch.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            (getWindow().getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int closeIconHeight = DensityUtils.dpToPx(context, 60);
            int contentHeight = DensityUtils.dpToPx(context, 340);
            // Logs the computed content height and the screen width and height at debug level.
            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 60) + contentHeight + Base64DecryptUtils.decrypt(new byte[]{}, 151) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 77) + screenHeight);
            if (screenWidth > screenHeight) {
                if (contentHeight > screenHeight) {
                    contentHeight = screenHeight;
                }
                // The height is capped at the screen height first. Example at density 2 on a 1920
                // × 1080 screen: contentHeight stays 680 px, closeIconHeight is 120, so the
                // container is 560 px wide and 560 − 20 = 540 px tall, centred.
                int contentWidth = contentHeight - closeIconHeight;
                RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DensityUtils.dpToPx(context, 10));
                containerLayoutParams.bottomMargin = closeIconHeight * -1;
                //相对父布局居中
                containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(containerLayoutParams);
                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 49) + contentHeight);
                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 122) + closeIconHeight);
                int closeIconMargin = DensityUtils.dpToPx(context, 70);
                // The illustration's width is contentHeight minus 140dp; in the example that is
                // 680 − 280 = 400 px wide and 120 px tall. Its negative bottom margin pushes its
                // lower edge 34dp past the top of the container it sits above, so the two overlap.
                RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(contentHeight - closeIconMargin * 2, closeIconHeight);
                //下边距
                closeIconLayoutParams.bottomMargin = DensityUtils.dpToPx(context, -34);
                closeIconLayoutParams.topMargin = DensityUtils.dpToPx(context, 10);//上边距
                closeIconLayoutParams.addRule(RelativeLayout.ABOVE, containerId);  // Position above the dialog container
                closeIconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // Center horizontally
                illustration.setLayoutParams(closeIconLayoutParams);
                int deleteIconSize = DensityUtils.dpToPx(context, 40);
                // The close icon is a 40dp square to the right of the illustration with a 10dp
                // gap. Because it has no vertical rule, its 18dp top margin is measured from the
                // top of the layout.
                RelativeLayout.LayoutParams deleteIconLayoutParams = new RelativeLayout.LayoutParams(deleteIconSize, deleteIconSize);
                deleteIconLayoutParams.addRule(RelativeLayout.RIGHT_OF, illustrationId);
                deleteIconLayoutParams.leftMargin = DensityUtils.dpToPx(context, 10);
                deleteIconLayoutParams.topMargin = DensityUtils.dpToPx(context, 18);
                closeIcon.setLayoutParams(deleteIconLayoutParams);
            } else {
                // In portrait the container fills the width minus 30dp on each side at a fixed
                // 340dp height. At density 2 on a 1080-wide screen that is 960 × 680 px, and the
                // illustration spans 1080 − 280 = 800 px between its 70dp side margins.
                int closeIconMarginH = DensityUtils.dpToPx(context, 30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
                layoutParams.rightMargin = closeIconMarginH;
                layoutParams.leftMargin = closeIconMarginH;
                //相对父布局居中
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogContainer.setLayoutParams(layoutParams);
                int closeIconMargin = DensityUtils.dpToPx(context, 70);
                RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeIconHeight);
                closeIconLayoutParams.rightMargin = closeIconMargin;
                closeIconLayoutParams.leftMargin = closeIconMargin;
                //下边距
                closeIconLayoutParams.bottomMargin = DensityUtils.dpToPx(context, -22);
                closeIconLayoutParams.addRule(RelativeLayout.ABOVE, containerId);  // Position above the dialog container
                closeIconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // Center horizontally
                illustration.setLayoutParams(closeIconLayoutParams);
            }
            // Must run before setContentView, because Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window dialogWindow = getWindow();
            // Turns off dimming both by flag and by amount, removes the decor padding, sets a
            // transparent background (colour 0) and stretches the window to full size. Together
            // these leave only the inflated views visible.
            if (dialogWindow != null) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogWindow.getDecorView().setPadding(defaultValue, defaultValue, defaultValue, defaultValue);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(defaultValue));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWindow.setDimAmount(0f);
            }
        }
    }
}
