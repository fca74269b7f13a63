/*
 * Lays out a banner ad as three child areas inside one content frame: a background view, a title
 * view, and an action frame that holds the ad image or main view. clearViews builds fresh children
 * and registers their ids with an AdLayout.Builder stored in config. isShowing then reads a JSON
 * layout from adManager, sizes and places each child, and adds the three views to the inherited
 * container list. attachView and setBitmap put content into container2, so clearViews must have
 * created it first. Every bound read from the config becomes a pixel size or margin of a
 * FrameLayout.LayoutParams.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yysg.dddzz.vivo.R;

import app.util.Logger;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateOne extends BannerAdView {


    /**
     * Holds the ad image or main view plus the action bar. Its id is registered as the action id,
     * and isShowing sizes it from the config's group object.
     */
    public FrameLayout container2;
    public View backgroundView;
    /**
     * Its id is registered as the button id. isShowing may colour it and place it from the second
     * list entry.
     */
    public TextView titleView;
    /**
     * Parent of the three areas and the view handed to the AdLayout.Builder. It is added to this
     * view at wrap-content size.
     */
    public FrameLayout contentLayout;
    public LinearLayout actionLayout;


    public TemplateOne(@NonNull Context context, NativeAdItem adItem) {
        super(context, adItem);
        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 50) + adItem);
    }

    @Override
    public String getAdTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 215);
    }

    @Override
    public void attachView(View mainView) {
        // The main view fills container2, so it takes whatever action-area size isShowing gives
        // that frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        container2.addView(mainView, lp);
    }

    @Override
    public boolean isShowing() {
        // The config holds a list and a group object. List entry 0 gives the background bounds and
        // colour, entry 1 (optional) gives the title bounds and colour, and group gives the
        // action-area bounds. If the list is empty or group is absent, the layout step is skipped.
        // After a JSONException the rest of the layout is skipped, but the views below are still
        // added.
        try {
            String fetchConfig = adManager.fetchText(Base64DecryptUtils.decrypt(new byte[]{}, 86));
            JSONObject config = new JSONObject(fetchConfig);
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 55) + fetchConfig);
            JSONObject group = config.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 48));
            JSONArray list = config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 207));
            if (list != null && list.length() > 0 && group != null) {
                JSONObject left = list.optJSONObject(0);
                JSONObject right = null;
                if (list.length() > 1) {
                    right = list.optJSONObject(1);
                    if (right != null) {
                        String rightBg = right.optString(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                        if (!TextUtils.isEmpty(rightBg)) {
                            // The colour is applied only when the value is non-empty and contains
                            // the configured marker substring. Otherwise the view keeps the
                            // transparent background set in clearViews.
                            if (rightBg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                                titleView.setBackgroundColor(Color.parseColor(rightBg));
                            }
                        }
                    }
                }
                String leftBg = left.optString(HexDecryptUtils.decrypt(new byte[]{}, 186));
                if (!TextUtils.isEmpty(leftBg)) {
                    if (leftBg.contains(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                        backgroundView.setBackgroundColor(Color.parseColor(leftBg));
                    }
                }
                // optInt yields 0 for a missing key, so a missing bound puts that edge at 0 or
                // collapses that size to 0.
                int leftMargin = left.optInt(HexDecryptUtils.decrypt(new byte[]{}, 248));
                int topMargin = left.optInt(HexDecryptUtils.decrypt(new byte[]{}, 150));
                int width = left.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                int height = left.optInt(HexDecryptUtils.decrypt(new byte[]{}, 99));
                int rightEnd = leftMargin + width;
                int bottomEnd = topMargin + height;
                // Without a second entry the title area takes the first entry's bounds
                int rightLeftMargin = leftMargin;
                int rightTopMargin = topMargin;
                int rightWidth = width;
                int rightHeight = height;
                int rightEndX = rightEnd;
                int rightBottom = bottomEnd;
                if (right != null) {
                    rightLeftMargin = right.optInt(HexDecryptUtils.decrypt(new byte[]{}, 142));
                    rightTopMargin = right.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                    rightWidth = right.optInt(HexDecryptUtils.decrypt(new byte[]{}, 243));
                    rightHeight = right.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    rightEndX = rightLeftMargin + rightWidth;
                    rightBottom = rightTopMargin + rightHeight;
                }
                int actionLeft = group.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 66));
                int actionTop = group.optInt(HexDecryptUtils.decrypt(new byte[]{}, 132));
                int actionWidth = group.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                int actionHeight = group.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 192));
                int actionRight = actionLeft + actionWidth;
                int actionBottom = actionTop + actionHeight;
                // The template covers the bounding box of all three areas; children are placed relative to it
                int containerLeft = Math.min(Math.min(leftMargin, rightLeftMargin), actionLeft);
                int containerTop = Math.min(Math.min(topMargin, rightTopMargin), actionTop);
                // These are really the width and height of the box. Example: background at (10,20)
                // size 100x50 ends at 110,70; title at (30,0) size 60x10 ends at 90,10; action at
                // (0,40) size 120x40 ends at 120,80. That gives an origin of 0,0 and a size of
                // 120x80.
                int containerRight = Math.max(Math.max(rightEnd, rightEndX), actionRight) - containerLeft;
                int containerBottom = Math.max(Math.max(bottomEnd, rightBottom), actionBottom) - containerTop;
                FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(containerRight, containerBottom);
                contentLayoutParams.topMargin = containerTop;
                contentLayoutParams.leftMargin = containerLeft;
                setLayoutParams(contentLayoutParams);
                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(width, height);
                // Child margins are relative to the box origin. In the example above the
                // background sits at 10,20, the title at 30,0 and the action frame at 0,40.
                backgroundParams.topMargin = topMargin - containerTop;
                backgroundParams.leftMargin = leftMargin - containerLeft;
                backgroundView.setLayoutParams(backgroundParams);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(rightWidth, rightHeight);
                titleParams.topMargin = rightTopMargin - containerTop;
                titleParams.leftMargin = rightLeftMargin - containerLeft;
                titleView.setLayoutParams(titleParams);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(actionWidth, actionHeight);
                layoutParams.topMargin = actionTop - containerTop;
                layoutParams.leftMargin = actionLeft - containerLeft;
                container2.setLayoutParams(layoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The action bar sits in container2's bottom-right corner at wrap-content size. The base
        // class's addSourceLayout then fills it.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container2.addView(actionLayout, lp3);
        addSourceLayout(actionLayout);

        container.add(backgroundView);
        container.add(container2);
        container.add(titleView);

        // Returns true whenever the method finishes, whether or not the config supplied a layout.
        return true;
    }

    @Override
    public void clearViews() {
        // Each call creates new child views and reassigns the fields, so later calls to isShowing,
        // attachView and setBitmap act on the latest set.
        container2 = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        contentLayout = new FrameLayout(getContext());
        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws children in the order they are added. Where they overlap, the
        // background and title draw over the action frame.
        contentLayout.addView(container2);
        contentLayout.addView(backgroundView);
        contentLayout.addView(titleView);
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container2.setId(R.id.w_2);
        backgroundView.setId(R.id.a9a);
        titleView.setId(R.id.ggf);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        actionLayout.setId(R.id.ih6);
        // The title view is registered as the button, container2 as the action, and the action bar
        // as the description. The builder is kept in the inherited config field.
        AdLayout.Builder builder = new AdLayout.Builder(contentLayout);
        builder.setButtonId(R.id.ggf);
        builder.setActionId(R.id.w_2);
        builder.setDescriptionId(R.id.ih6);
        config = builder;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Each call adds another ImageView that fills container2; images added earlier stay in
        // place.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.cc5);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        container2.addView(imageView, lp);
    }

}
