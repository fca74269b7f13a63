/*
 * Static helpers for ad templates: parsing a four-number bounds string into an AdSizeConfig,
 * converting values with the view manager's rp2px, reading one field from a view's JSON action
 * parameter, and computing how far a native template width is scaled against the screen.
 * getNativeExpressScale relies on getMarginsForType for each life type's minimum template width.
 * Most helpers return a neutral value such as null, an empty string, the raw value or 1 instead of
 * throwing when input is missing or malformed.
 */
package com.vivo.mobilead.unified.base.view.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdSizeConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.DisplayUtils;

import org.json.JSONObject;

/**
 * @Desc 广告视图工具类
 */
public final class AdViewUtils {

    /**
     * The trimmed string must start and end with the two decoded delimiters; the text between them
     * is split and must give exactly four parts. Each part is parsed as a float: with one suffix
     * its last character is dropped and the number kept as is, with another it goes through
     * toPixels, and a bare number goes through dp2px. The results become width, height, limit
     * width and limit height, in that order.
     */
    public static AdSizeConfig parseBoundsModel(VafContext context, String bounds) {
        if (bounds != null) {
            bounds = bounds.trim();
            if (bounds.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 4))
                    && bounds.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                String[] requestBounds = bounds.substring(1, bounds.length() - 1).split(HexDecryptUtils.decrypt(new byte[]{}, 192));
                // Any part count other than four is logged and rejected with null.
                if (requestBounds.length != 4) {
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 230) + requestBounds.length;
                    VVLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 218), message);
                    return null;
                }
                float[] boundsNum = new float[requestBounds.length];
                int i = 0;
                try {
                    for (; i < requestBounds.length; i++) {
                        if (requestBounds[i].endsWith(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                            // length() - 2 + 1 equals length() - 1, so only the one-character
                            // suffix is cut; a part of length 5 keeps its first 4 characters.
                            boundsNum[i] = Float.parseFloat(requestBounds[i].substring(0, requestBounds[i].length() - 2 + 1));
                        } else if (requestBounds[i].endsWith(HexDecryptUtils.decrypt(new byte[]{}, 128))) {
                            boundsNum[i] = toPixels(context, Float.parseFloat(requestBounds[i].substring(0, requestBounds[i].length() - 2 + 1)));
                        } else {
                            boundsNum[i] = Utils.dp2px(Float.parseFloat(requestBounds[i]));
                        }
                    }
                } catch (Exception e) {
                    // A single part that fails to parse rejects the whole string.
                    return null;
                }
                if (i != requestBounds.length) {
                    return null;
                }
                AdSizeConfig config = new AdSizeConfig();
                config.setWidthDp(boundsNum[0]);
                config.setHeightDp(boundsNum[1]);
                config.setLimitWidth(boundsNum[2]);
                config.setLimitHeight(boundsNum[3]);
                return config;
            } else {
                VVLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 65));
            }
        }
        return null;
    }

    /**
     * Without a context or a view manager the value is only truncated to an int, so the result
     * stays in the input's own unit instead of being converted.
     */
    public static int toPixels(VafContext context, double value) {
        if (context == null) {
            return (int) value;
        }
        ViewManager viewManager = context.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(value);
        }
        return (int) value;
    }

    public static String getActionParamValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Both the platform and the framework emptiness tests are checked; if either reports
        // empty, the result is an empty string.
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            // Malformed JSON throws here and is turned into an empty string below.
            JSONObject cardResParamJSON = new JSONObject(actionParam);
            String value = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 168), cardResParamJSON);
            return value;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns a new two-element array on every call; types 5, 6 and any unlisted type get {240,
     * 210}. getNativeExpressScale reads only index 0, as the minimum template width.
     */
    public static int[] getMarginsForType(int type) {
        int[] margins = new int[]{240, 210};
        switch (type) {
            case 1:
                margins = new int[]{240, 173};
                break;
            case 2:
                margins = new int[]{240, 125};
                break;
            case 3:
                margins = new int[]{240, 100};
                break;
            case 4:
                margins = new int[]{240, 100};
                break;
            case 5:
                margins = new int[]{240, 210};
                break;
            case 6:
                margins = new int[]{240, 210};
                break;
            case 7:
                margins = new int[]{131, 292};
                break;

        }
        return margins;
    }


    /**
     * 获取原生模板宽度缩放比例
     */
    public static float getNativeExpressScale(AdParams adParams, Context context, int lifeType) {
        if (adParams == null || context == null) {
            return 1.f;
        }
        int screenWidthDp;
        float scale;
        int templateWidth;
        // The screen size is converted to dp to compare with template widths in dp; a result of 0
        // returns 1 so the division below cannot divide by zero.
        screenWidthDp = DisplayUtils.pxToDp(context, DeviceUtils2.getScreenHeight(context));
        if (screenWidthDp == 0) {
            return 1.f;
        }
        // 按类型取最小宽高
        int[] lifeTypeMargins = AdViewUtils.getMarginsForType(lifeType);
        // A width of -1 means none was set, so the default of 360 is used.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            templateWidth = adParams.getNativeExpressWidth();
        } else {
            templateWidth = 360;
        }
        // Clamps the width between the type's minimum and the screen width; the screen check runs
        // first, so on a screen narrower than the minimum the template takes the screen width and
        // the scale is 1.
        if (templateWidth > screenWidthDp) {
            templateWidth = screenWidthDp;
        } else if (templateWidth < lifeTypeMargins[0]) {
            templateWidth = lifeTypeMargins[0];
        }
        // For example, 360 on a 400 dp screen gives 0.9, and a width of 200 with type 1 is raised
        // to 240, giving 0.6 on the same screen.
        scale = (float) templateWidth / screenWidthDp;
        return scale;
    }

}
