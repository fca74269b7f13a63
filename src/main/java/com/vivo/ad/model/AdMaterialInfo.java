/*
 * Holds one ad material parsed from JSON: title, app name, source tag, image URL, action text,
 * duration and sizes in dp. The Px and resolve methods turn the dp sizes into pixels through
 * DisplayUtils, passing zero and negative values through unconverted. fillDefaults lets a caller
 * patch in fallback values for fields the JSON left at zero or empty before those methods are
 * used. isIncomplete and hasSize report which parts are missing.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告物料信息
 */
public class AdMaterialInfo implements Serializable {

    private String title;
    private String appName;
    private String sourceTag;
    private float width;
    private float height;
    private float duration;

    private float minWidth;
    private float minHeight;

    private String imageUrl;

    private String actionText;


    public AdMaterialInfo(JSONObject jsonObject) {
        imageUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 27), jsonObject);
        title = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 142), jsonObject);
        // Duration is read with getInt and widened to float, so a fractional duration in the JSON
        // is not kept.
        duration = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), jsonObject, 0);
        // The width and height fields default to 0 when absent, which isIncomplete, hasSize and
        // the resolve methods treat as not given.
        width = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 193), jsonObject, 0);
        minWidth = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 18), jsonObject, 0);
        height = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 173), jsonObject, 0);
        minHeight = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 58), jsonObject, 0);
        appName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 224), jsonObject);
        actionText = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 157), jsonObject);
        sourceTag = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 155), jsonObject);
    }

    /**
     * Returns four values: the larger of the given width and minWidth, the larger of the given
     * height and the stored height, then the stored minHeight and height truncated to int. For
     * example, minWidth 100, height 50 and minHeight 30 with (80, 60) give {100, 60, 30, 50}.
     */
    public int[] getAdjustedSize(int width, int height) {
        int adjustWidth = (int) Math.max(width, minWidth);
        int adjustHeight = (int) Math.max(this.height, height);
        return new int[]{adjustWidth, adjustHeight, (int) this.minHeight, (int) this.height};
    }

    /**
     * 获取广告标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return 视频广告返回时长
     */
    public float getDuration() {
        return duration;
    }

    /**
     * 获取图片高度
     */
    public float getHeight() {
        return height;
    }

    /**
     * 获取广告app的名字
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取广告来源
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * 获取广告行动点文案
     */
    public String getActionText() {
        return actionText;
    }


    /**
     * 是否有size信息
     */
    public boolean hasSize() {
        // Needs both height and minHeight to be non-zero; a negative value still counts as
        // present.
        return height != 0 && minHeight != 0;
    }

    /**
     * 某些信息缺失不完整
     */
    public boolean isIncomplete() {
        // True when any of minWidth, width or duration is 0, or when the title or image URL is
        // empty. fillDefaults can clear the first four of these.
        return minWidth == 0 || width == 0 || duration == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(imageUrl);
    }


    @Override
    @NonNull
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 197) + minWidth +
                HexDecryptUtils.decrypt(new byte[]{}, 98) +
                minWidth +
                Base64DecryptUtils.decrypt(new byte[]{}, 102) +
                minHeight +
                HexDecryptUtils.decrypt(new byte[]{}, 201) +
                height +
                HexDecryptUtils.decrypt(new byte[]{}, 126) +
                title +
                HexDecryptUtils.decrypt(new byte[]{}, 29) +
                duration +
                Base64DecryptUtils.decrypt(new byte[]{}, 135) +
                imageUrl +
                Base64DecryptUtils.decrypt(new byte[]{}, 69) +
                appName +
                HexDecryptUtils.decrypt(new byte[]{}, 231) +
                actionText +
                HexDecryptUtils.decrypt(new byte[]{}, 255) +
                sourceTag;
    }

    /**
     * 获取图片地址
     */
    public String getImageUrl() {
        return imageUrl;
    }


    public void setWidth(float width) {
        this.width = width;
    }


    public int getMinWidthPx(Context context) {
        // Zero or negative minWidth is returned as is; only a positive dp value goes through
        // dpToPx.
        if (minWidth > 0) {
            return DisplayUtils.dpToPx(context, minWidth);
        }
        return (int) minWidth;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public float getMinHeightPx(Context context) {
        // Same rule as getMinWidthPx, but the result is widened to float.
        if (minHeight > 0) {
            return DisplayUtils.dpToPx(context, minHeight);
        }
        return (int) minHeight;
    }


    public void setDuration(float duration) {
        this.duration = duration;
    }


    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }


    public int getWidthPx(Context context) {
        // Same rule: only a positive width is converted to pixels.
        if (width > 0) {
            return DisplayUtils.dpToPx(context, width);
        }
        return (int) width;
    }


    public int resolveMinWidthPx(Context context, float defaultSize) {
        // A zero minWidth falls back to defaultSize, which is itself converted only when positive;
        // a negative minWidth is returned unconverted. For example, minWidth 0 with default 40
        // gives dpToPx(40), and minWidth -1 gives -1.
        if (minWidth == 0) {
            if (defaultSize > 0) {
                return DisplayUtils.dpToPx(context, defaultSize);
            }
            return (int) defaultSize;
        }
        if (minWidth < 0) {
            return (int) minWidth;
        }
        return DisplayUtils.dpToPx(context, minWidth);
    }


    public int resolveWidthPx(Context context, float defaultSize) {
        // Same three cases as resolveMinWidthPx, applied to width.
        if (width == 0) {
            if (defaultSize > 0) {
                return DisplayUtils.dpToPx(context, defaultSize);
            }
            return (int) defaultSize;
        }
        if (width < 0) {
            return (int) width;
        }
        return DisplayUtils.dpToPx(context, width);
    }


    public int resolveHeightPx(Context context, float defaultSize) {
        // Same three cases for height: zero uses defaultSize, a negative value is returned as is,
        // and a positive value is converted.
        if (height == 0) {
            return defaultSize > 0 ? DisplayUtils.dpToPx(context, defaultSize) : (int) defaultSize;
        }
        return height < 0 ? (int) height : DisplayUtils.dpToPx(context, height);
    }


    public void fillDefaults(int defaultMinWidth, int defaultWidth, float defaultDuration, String defaultTitle) {
        // Only zero or empty fields are replaced; a negative width or duration stays. For example,
        // width 0 with defaultWidth 320 becomes 320, while width -1 stays -1.
        setMinWidth(minWidth == 0 ? defaultMinWidth : minWidth);
        setWidth(width == 0 ? defaultWidth : width);
        setDuration(duration != 0 ? duration : defaultDuration);
        setTitle(!TextUtils.isEmpty(title) ? title : defaultTitle);
    }

}
