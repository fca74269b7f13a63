/*
 * Extends AdItem2 with interactive-ad settings read from the same JSON: interaction type, tag key,
 * exposure cap, display style and a size-limit object. isSizeCompatible checks the parent's
 * primary material size against this size limit to decide whether the material fits.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * 互动广告对象信息
 */
public class AdInteractiveInfo extends AdItem2 {

    private int displayStyle;
    private String tagKey;

    private int interactType;
    /**
     * 最大曝光上限
     */
    private int maxShowCount;

    private AdSizeConfig sizeInfo;


    public AdInteractiveInfo(JSONObject jsonObject) {
        // The parent parses its own fields first; the null check below only guards this class's
        // extra reads.
        super(jsonObject);
        if (jsonObject != null) {
            JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 156), jsonObject);
            interactType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 28), jsonObject);
            tagKey = JsonParserUtil.getString("tagKey", jsonObject);
            maxShowCount = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 71), jsonObject);
            displayStyle = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 169), jsonObject);
            JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 51), jsonObject);
            JSONObject sizeJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 248), jsonObject);
            // sizeInfo is built only when the parent reports a primary material, so otherwise
            // getSizeInfo returns null and isSizeCompatible returns false.
            if (getPrimaryMaterial() != null) {
                sizeInfo = new AdSizeConfig(sizeJson);
            }
        }

    }

    @Override
    public boolean isImage() {
        // Ad types 1, 2 and 9 count as images; every other type does not.
        return getAdType() == 1 || getAdType() == 2 || getAdType() == 9;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public AdSizeConfig getSizeInfo() {
        return sizeInfo;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }


    /**
     * 互动广告的物料部分信息是否符合填充规则
     */
    public boolean isSizeCompatible() {
        AdSizeConfig materialSize = getPrimaryMaterial();
        AdSizeConfig limitSize = getSizeInfo();
        // Both sizes must be present with non-negative limits, and each scaled limit of the
        // material must not exceed the matching scaled limit of sizeInfo. For example, a material
        // of 300x200 against a limit of 320x200 fits, while 330x200 does not.
        return materialSize != null && materialSize.hasValidLimit()
                && limitSize != null && limitSize.hasValidLimit()
                && materialSize.getScaledLimitWidth() <= limitSize.getScaledLimitWidth()
                && materialSize.getScaledLimitHeight() <= limitSize.getScaledLimitHeight();
    }


    /** The key of the tag this item links to. */
    public String getTagKey() {
        return tagKey;
    }
}
