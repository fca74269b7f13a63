/*
 * Holds a size and a size limit in dp, parsed from JSON or set through setters, plus three scale
 * factors set only by callers. Each scaled getter multiplies a stored size by scale, widthScale or
 * heightScale, or returns it unchanged when that factor is about zero, so a fresh object behaves
 * as unscaled. A value of -1 marks a size as missing, which isSizeValid and hasValidLimit check.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告资源对应的尺寸信息
 */
public class AdSizeConfig implements Serializable {
    /**
     * -1 means not given, and the constructor keeps -1 for any key the JSON lacks.
     */
    private float widthDp = -1;
    private float heightDp = -1;
    private float limitWidth = -1;
    private float limitHeight = -1;
    private float scale = 0;
    private float widthScale = 0;
    private float heightScale = 0;

    public AdSizeConfig(JSONObject jsonObject) {
        widthDp = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 91), jsonObject, -1);
        heightDp = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 223), jsonObject, -1);
        limitWidth = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 237), jsonObject, -1);
        limitHeight = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 227), jsonObject, -1);
    }


    /**
     * 获取当前尺寸是否可用
     */
    public boolean isSizeValid() {
        return !(widthDp < 0) && !(heightDp < 0) && !(limitHeight < 0) && !(limitWidth < 0);
    }

    public float getScaledWidth() {
        // A scale at or below 0.01, including the default 0, leaves the width unscaled. With scale
        // 1.5, a width of 200 becomes 300.
        if (scale <= 0.01) {
            return widthDp;
        }
        return (widthDp * scale);
    }


    public float getScaledHeight() {
        if (scale <= 0.01) {
            return heightDp;
        }
        return (heightDp * scale);
    }

    public float getLimitWidthByWidthScale() {
        // Here a widthScale of exactly 0.01 already applies, since the check is strictly below.
        if (widthScale < 0.01) {
            return limitWidth;
        }
        return limitWidth * widthScale;
    }

    public float getLimitHeightByHeightScale() {
        if (heightScale < 0.01) {
            return limitHeight;
        }
        return limitHeight * heightScale;
    }

    public float getWidthByWidthScale() {
        if (widthScale <= 0.01) {
            return widthDp;
        }
        return widthDp * widthScale;
    }

    public float getHeightByHeightScale() {
        if (heightScale <= 0.01) {
            return heightDp;
        }
        return heightDp * heightScale;
    }

    public float getScaledLimitWidth() {
        if (scale <= 0.01) {
            return limitWidth;
        }
        return (limitWidth * scale);
    }

    public float getScaledLimitHeight() {
        // Only a scale strictly below 0.01 counts as unscaled, so a scale of 0.01 multiplies the
        // limit height.
        if (scale < 0.01) {
            return limitHeight;
        }
        return (limitHeight * scale);
    }


    public float getLimitHeight() {
        return limitHeight;
    }

    public void setLimitHeight(float limitHeight) {
        this.limitHeight = limitHeight;
    }

    public float getLimitWidth() {
        return limitWidth;
    }

    public void setLimitWidth(float limitWidth) {
        this.limitWidth = limitWidth;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * 判断是否有填补的限制尺寸
     */
    public boolean hasValidLimit() {
        // Only the two limits are checked, so a config with no widthDp or heightDp can still pass.
        return !(limitHeight < 0) && !(limitWidth < 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    /**
     * Leaves all sizes at -1 and all scales at 0 until setters fill them.
     */
    public AdSizeConfig() {
    }

}
