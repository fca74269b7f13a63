/*
 * Holds one ad response parsed from a JSON object, plus the display and reporting state the SDK
 * records on it afterwards. The JSON constructor reads plain values first, then builds each nested
 * config object only when its block is present, so those fields stay null when a block is absent.
 * Some of these parses depend on values read earlier, such as the ad source and the landing block.
 * After construction, callers record progress through setters (request, show and expire times,
 * click, report and load flags), while getters and template predicates let display code pick a
 * layout. createAdContent passes this object and the strategy's extra ads to a display helper that
 * picks the text to show.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable so a parsed ad and its recorded state can be stored or passed whole; every nested
 * config type it holds must also be serializable for that to succeed.
 */
public class AdData implements Serializable {
    private String adTitle;
    private int sourceType;
    private String url;
    private int adSource;
    private int templateType;
    private int sceneType;
    private int extType;
    private String deeplink;
    private String clickUrl;
    private String iconUrl;
    private AdPromotionInfo landingConfig;
    private String sessionId;
    private int adDelay;
    private AppAdInfo materialConfig;
    /**
     * The time, flag, session, result-code and extra-info fields from here down are never read
     * from JSON; they are filled only through the setters as the ad is requested, shown, clicked
     * and reported.
     */
    private long lastRequestTime = 0;
    private String requestId;
    private boolean clicked = false;
    private boolean reported = false;
    private long lastShowTime = 0;
    private String slotId;
    /**
     * Created once per instance and never replaced, since no setter exists; the null check in
     * getRequestInfoKey only matters if this field somehow ends up null.
     */
    private RequestInfo requestInfo = new RequestInfo();
    /**
     * Starts at 3 so an ad built with the no-argument constructor still has a retry limit; the
     * JSON constructor overwrites it with the parsed value.
     */
    private int maxRetry = 3;
    private int maxShowCount;
    private String pageTitle;
    private int showInterval;
    private String desc;
    private long showTime;
    private AdConfig strategy;
    private int resultCode;
    private AdVersionInfo reportConfig;
    private String appVersion;
    private String deviceTag;
    private long cacheExpire;
    private long updateTime;
    private long expireTime;
    private String extraInfo;
    private int[] sequence;
    private int buttonType;
    private int gapTime;
    private AdCreative sensorConfig;
    private boolean loaded;
    private int showMode;
    private AdAttachment configInfo;
    private ArrayList<String> linkTags;
    private AdVersionInfo videoConfig;
    private AdAppInfo resourceConfig;
    private AdSlotInfo extraConfig;
    private List<AdRank> adList;
    private String sourceTag;
    private AdVersionExtInfo styleConfig;
    private ArrayList<AdItem> extraList;
    private AdItem2 exposureConfig;
    private LinkedHashMap<Integer, LinkedList<AdInteractiveInfo>> groupItems;
    private AdBidInfo shakeConfig;
    private int skipFlag;
    private AdDetailInfo interactConfig;
    private AdMediaInfo mediaInfo;

    /**
     * Leaves every parsed field at its Java default, so adList is null here, unlike after the JSON
     * constructor, which always allocates it; maxRetry stays 3 and requestInfo is a fresh object.
     */
    public AdData() {
    }

    /**
     * Reads the ad from one response object in a fixed order, because later steps use values read
     * earlier: adSource feeds materialConfig and strategy, and landingConfig must exist before
     * strategy is built.
     */
    public AdData(JSONObject json) {
        adTitle = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 115), json);
        sourceType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 143), json);
        url = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 20), json);
        adSource = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 161), json);
        templateType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 122), json);
        sceneType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 226), json);
        extType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 50), json);
        deeplink = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 180), json);
        clickUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 124), json);
        iconUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 28), json);
        adDelay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 247), json);
        // The calls that pass a third argument supply the value to use when the key yields
        // nothing: 0 for these counters, 3 for the retry limit and 1 for the show mode.
        maxShowCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 154), json, 0);
        pageTitle = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 25), json);
        showInterval = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 249), json, 0);
        desc = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 28), json);
        buttonType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 4), json, 0);
        gapTime = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 102), json, 0);
        requestId = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 214), json);
        slotId = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 191), json);
        // An empty or absent slot id is replaced by a fixed fallback, so later code reading the
        // slot id gets that fallback rather than an empty value.
        if (TextUtils.isEmpty(slotId)) {
            slotId = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        }
        appVersion = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 153), json);
        deviceTag = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 5), json);
        // Passes 3 so the parsed value agrees with the field's initial value when the key is
        // missing.
        maxRetry = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 92), json, 3);
        cacheExpire = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 114), json);
        // Debug-logs the retry limit just parsed, which helps check the fallback of 3 against what
        // the response sent.
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 62) + maxRetry);
        showMode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 253), json, 1);
        skipFlag = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 183), json);
        JSONObject extraConfigJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 64), json);
        if (extraConfigJson != null) {
            extraConfig = new AdSlotInfo(extraConfigJson);
        }
        JSONObject reportJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 37), json);
        if (reportJson != null) {
            reportConfig = new AdVersionInfo(reportJson);
        }
        JSONObject videoConfigJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 129), json);
        if (videoConfigJson != null) {
            videoConfig = new AdVersionInfo(videoConfigJson);
        }
        JSONObject resourceConfigJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 43), json);
        if (resourceConfigJson != null) {
            resourceConfig = new AdAppInfo(resourceConfigJson);
        }
        JSONObject materialConfigJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 180), json);
        if (materialConfigJson != null) {
            // Needs adSource, which was read near the top of the constructor, so this block cannot
            // move above that line.
            materialConfig = new AppAdInfo(materialConfigJson, adSource);
        }
        JSONObject interactJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 221), json);
        if (interactJson != null) {
            interactConfig = new AdDetailInfo(interactJson);
        }
        JSONObject mediaJson = JsonParserUtil.getObject("mediaInfo", json);
        if (mediaJson != null) {
            mediaInfo = new AdMediaInfo(mediaJson);
        }
        // Always allocated, even when the array is absent, so after JSON construction getAdList
        // returns an empty list rather than null.
        adList = new ArrayList<AdRank>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 28), json);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry that is not a JSON object, or whose AdRank build throws, is logged and
                // skipped; the loop goes on, so one bad entry drops only itself.
                try {
                    adList.add(new AdRank(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        JSONArray extraJsonArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 22), json);
        if (extraJsonArray != null) {
            // Unlike adList, this list exists only when the array is present; optJSONObject yields
            // null for non-object entries, and those are skipped.
            extraList = new ArrayList<AdItem>();
            for (int i = 0; i < extraJsonArray.length(); i++) {
                JSONObject infoJson = extraJsonArray.optJSONObject(i);
                if (infoJson != null) {
                    extraList.add(new AdItem(infoJson));
                }
            }
        }
        JSONObject landJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 235), json);
        if (landJson != null) {
            landingConfig = new AdPromotionInfo(landJson);
        }
        JSONObject strategyJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 236), json);
        if (strategyJson != null) {
            // The third argument tells the strategy whether a landing block was parsed, which is
            // why landingConfig is read first; reportEvent then fires once per constructed ad that
            // carries a strategy block.
            strategy = new AdConfig(strategyJson, adSource, landingConfig != null);
            strategy.reportEvent(adSource);
        }
        System.currentTimeMillis();
        // A missing, zero or negative expiry falls back to 10800, so for example a response value
        // of -5 is stored as 10800.
        if (cacheExpire <= 0) {
            cacheExpire = 10800L;
        }

        JSONArray sequenceArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 217), json);
        // An empty or absent array leaves sequence null rather than allocating a zero-length
        // array; org.json's optInt turns any non-numeric entry into 0.
        if (sequenceArray != null && sequenceArray.length() > 0) {
            sequence = new int[sequenceArray.length()];
            for (int i = 0; i < sequenceArray.length(); i++) {
                sequence[i] = sequenceArray.optInt(i);
            }
        }
        JSONObject styleJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 173), json);
        if (styleJson != null) {
            styleConfig = new AdVersionExtInfo(styleJson);
        }

        JSONObject exposureJson = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 183), json);
        if (exposureJson != null) {
            exposureConfig = new AdItem2(exposureJson);
        }

        JSONObject shakeJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 82), json);
        if (shakeJson != null) {
            shakeConfig = new AdBidInfo(shakeJson);
        }

        JSONObject sensorJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 127), json);
        if (sensorJson != null) {
            sensorConfig = new AdCreative(sensorJson);
        }

        JSONObject configinfoJson = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 124), json);
        if (configinfoJson != null) {
            configInfo = new AdAttachment(configinfoJson);
        }

        JSONArray itemsJson = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 72), json);
        if (itemsJson != null && itemsJson.length() > 0) {
            // groupItems and linkTags are created only when this array has entries, so both stay
            // null for an absent or empty array.
            groupItems = new LinkedHashMap<>();
            linkTags = new ArrayList<>();
            for (int i = 0; i < itemsJson.length(); i++) {
                JSONObject item = itemsJson.optJSONObject(i);
                int key = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 99), item);
                JSONArray lists = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 36), item);
                LinkedList<AdInteractiveInfo> items = new LinkedList<>();
                // A group without an inner list is not put into the map at all. A repeated key
                // replaces the earlier list, but a LinkedHashMap keeps the key in its first
                // insertion position.
                if (lists != null) {
                    for (int j = 0; j < lists.length(); j++) {
                        JSONObject adItemJson = lists.optJSONObject(j);
                        AdInteractiveInfo itemInfo = new AdInteractiveInfo(adItemJson);
                        String tagKey = itemInfo.getTagKey();
                        // linkTags collects tags from every group, in parse order, for
                        // size-compatible items only; duplicates are kept, and tags from a group
                        // whose key is later replaced stay in the list.
                        if (itemInfo.isSizeCompatible()) {
                            linkTags.add(tagKey);
                        }
                        items.add(itemInfo);
                    }
                    groupItems.put(key, items);
                }
            }
        }

        // Only sources 2, 3, 4, 5 and 9 get a tag; any other source leaves sourceTag null.
        if (adSource == 3) {
            sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 153);
        } else if (adSource == 4) {
            sourceTag = Base64DecryptUtils.decrypt(new byte[]{}, 130);
        } else if (adSource == 5) {
            sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 173);
        } else if (adSource == 9) {
            sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 45);
        } else if (adSource == 2) {
            sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 221);
        }
    }

    public AdMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** An ad sent on behalf of another network carries that network's slot. */
    public boolean isThirdPartyAd() {
        // True only when the constructor found and parsed the block held in extraConfig; ads built
        // with the no-argument constructor always report false.
        return extraConfig != null;
    }

    /** The app's category stands in for a title the app does not have. */
    public boolean useCategoryTitle() {
        // False when there is no material block; true when that block exists and its title is null
        // or empty.
        return materialConfig != null && TextUtils.isEmpty(materialConfig.getTitle());
    }

    /**
     * Reads the global config singleton instead of any field of this ad, so every AdData instance
     * returns the same answer at a given moment.
     */
    public boolean isSdkEnabled() {
        return ConfigManager.getInstance().isSdkEnabled();
    }


    public AdSlotInfo getExtraConfig() {
        return extraConfig;
    }

    public AdBidInfo getShakeConfig() {
        return shakeConfig;
    }

    public LinkedHashMap<Integer, LinkedList<AdInteractiveInfo>> getGroupItems() {
        return groupItems;
    }

    /**
     * Returns the strategy's skip time, or 0 when no strategy block was parsed.
     */
    public int getStrategyVersion() {
        int value = 0;
        if (getStrategy() != null) {
            value = getStrategy().getSkipTime();
        }
        return value;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getSceneType() {
        return sceneType;
    }

    public AppAdInfo getMaterialConfig() {
        return materialConfig;
    }

    public AdVersionInfo getReportConfig() {
        return reportConfig;
    }

    /** The material's style as the reports and the landing choice read it: the report block. */
    public AdVersionInfo getMaterialStyle() {
        // Returns the same object as getReportConfig, so changes seen through one getter are seen
        // through the other.
        return reportConfig;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the strategy's delay value, or 0 when no strategy block was parsed.
     */
    public int getStrategyPriority() {
        int value = 0;
        if (getStrategy() != null) {
            value = getStrategy().getDelay();
        }
        return value;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public String getRequestInfoKey() {
        // Returns an empty string, never null, when requestInfo is missing.
        String key = "";
        if (requestInfo != null) {
            key = requestInfo.getKey();
        }
        return key;
    }

    public AdDetailInfo getInteractConfig() {
        return interactConfig;
    }

    public AdVersionInfo getVideoConfig() {
        return videoConfig;
    }

    public int[] getSequence() {
        return sequence;
    }

    public int getRetryCount() {
        return maxRetry;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public AdCreative getSensorConfig() {
        return sensorConfig;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSlotId() {
        return slotId;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public AdPromotionInfo getLandingConfig() {
        return landingConfig;
    }

    public AdConfig getStrategy() {
        return strategy;
    }

    public int getAdDelay() {
        return adDelay;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNativeTemplate() {
        // Image templates 5 and 6 are also counted as native here, so a type-5 ad passes both
        // isNativeTemplate and isImageTemplate.
        return templateType == 2 || templateType == 5 || templateType == 6 || templateType == 12;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isWebTemplate() {
        return templateType == 9;
    }

    public AdAppInfo getResourceConfig() {
        return resourceConfig;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdAttachment getConfigInfo() {
        return configInfo;
    }

    public boolean isReportEnabled() {
        // Requires both that the report block was parsed and that its version code is exactly 1;
        // any other code, such as 0 or 2, returns false.
        return reportConfig != null && reportConfig.getVersionCode() == 1;
    }

    public List<AdRank> getAdList() {
        return adList;
    }

    public boolean isClicked() {
        return clicked;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isImageTemplate() {
        return templateType == 5 || templateType == 6;
    }

    public String getSourceTag() {
        return sourceTag;
    }


    public boolean hasTitleTag() {
        // Checks only the first permission name: for a list of an empty string followed by another
        // name, the result is false, because the first entry is empty.
        boolean isTitleTag = false;
        if (getResourceConfig() == null || getResourceConfig().getPermissionNames() == null) {
            isTitleTag = false;
        } else if (getResourceConfig().getPermissionNames().size() > 0 && !TextUtils.isEmpty(getResourceConfig().getPermissionNames().get(0))) {
            isTitleTag = true;
        }
        return isTitleTag;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean isSkipEnabled() {
        return skipFlag == 1;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public boolean isReported() {
        return reported;
    }

    public int getAdSource() {
        return adSource;
    }

    public boolean isInteractScene() {
        // Scene 20 is the only value treated as interactive; setSceneType can change the answer
        // after parsing.
        return sceneType == 20;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isSplashTemplate() {
        return templateType == 8;
    }

    public int getShowMode() {
        return showMode;
    }

    public boolean isFeedTemplate() {
        // Type 11 is also a banner type, so a feed ad passes isBannerTemplate as well.
        return templateType == 11;
    }

    public int getGapTime() {
        return gapTime;
    }

    public boolean isBannerTemplate() {
        return templateType == 1
                || templateType == 10 || templateType == 11;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDesc() {
        return desc;
    }

    public AdMaterialInfo createAdContent() {
        // Uses the strategy's extra-ads map when a strategy exists and passes null otherwise,
        // leaving that case to the display helper; the picked content is logged only when the
        // helper returns one.
        AdMaterialInfo adContent = null;
        HashMap<Integer, AdMaterialInfo> extraParmas = null;
        if (this.strategy != null) {
            extraParmas = strategy.getExtraAds();
        }
        adContent = AdDisplayUtils.getAdTextByPosition(this, extraParmas);

        if (adContent != null) {
            String adContentString = adContent.toString();
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 203), adContentString);
        }
        return adContent;
    }

    public AdMaterialInfo getAdContent() {
        // Returns the strategy's own app info as is, not the position-based choice that
        // createAdContent computes, and null when no strategy block was parsed.
        AdMaterialInfo contentInfo = null;
        if (strategy != null) {
            contentInfo = strategy.getAppInfo();
        }
        return contentInfo;
    }

    public AdVersionExtInfo getStyleConfig() {
        return styleConfig;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public ArrayList<AdItem> getExtraList() {
        return extraList;
    }

    public ArrayList<String> getLinkTags() {
        return linkTags;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public AdItem2 getExposureConfig() {
        return exposureConfig;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setExtraList(ArrayList<AdItem> extraList) {
        this.extraList = extraList;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields, quoting the string values; nested objects are
        // appended through their own toString.
        return HexDecryptUtils.decrypt(new byte[]{}, 215) + adTitle + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 247) + sourceType +
                Base64DecryptUtils.decrypt(new byte[]{}, 30) + url + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 89) + adSource +
                Base64DecryptUtils.decrypt(new byte[]{}, 143) + templateType +
                Base64DecryptUtils.decrypt(new byte[]{}, 118) + sceneType +
                HexDecryptUtils.decrypt(new byte[]{}, 191) + extType +
                HexDecryptUtils.decrypt(new byte[]{}, 203) + deeplink + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 30) + clickUrl + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 69) + iconUrl + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 253) + landingConfig +
                HexDecryptUtils.decrypt(new byte[]{}, 230) + adDelay +
                Base64DecryptUtils.decrypt(new byte[]{}, 190) + reportConfig +
                Base64DecryptUtils.decrypt(new byte[]{}, 223) + materialConfig +
                Base64DecryptUtils.decrypt(new byte[]{}, 222) + lastRequestTime +
                HexDecryptUtils.decrypt(new byte[]{}, 252) + requestInfo +
                Base64DecryptUtils.decrypt(new byte[]{}, 55) + maxRetry +
                HexDecryptUtils.decrypt(new byte[]{}, 162) + maxShowCount +
                Base64DecryptUtils.decrypt(new byte[]{}, 148) + cacheExpire +
                Base64DecryptUtils.decrypt(new byte[]{}, 248) + sequence +
                HexDecryptUtils.decrypt(new byte[]{}, 121) + buttonType +
                Base64DecryptUtils.decrypt(new byte[]{}, 192) + gapTime +
                HexDecryptUtils.decrypt(new byte[]{}, 16) + sensorConfig +
                '}';
    }
}
