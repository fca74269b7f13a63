/*
 * Turns one JSON object into a flat ad configuration. The constructor reads every value once,
 * storing scalars with fixed fallbacks and building lists and maps of nested model objects; the
 * rest of the class reads those values back. Construction also acts on shared singletons: it
 * pushes a cache time into ConfigManager and starts a FileCache download for the deep-link and
 * landing addresses, using the context held by AdManager. Later, reportEvent forwards one of two
 * stored values to ConfigManager, depending on the style the caller passes. Most boolean accessors
 * treat a stored 1 as true, but isOffline treats 0 as true.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.FileCache;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdConfig (广告配置)
 */
public class AdConfig implements Serializable {

	private int adType;
	private int playMode;
	private int style;
	private int materialStyle;
	private int priority;
	private int level;
	private int playDuration;
	private int cacheDuration;
	private int displayWidth;
	private int maxWaitTime;
	private int timeoutMillis;
	private int loadTimeout;
	private int refreshInterval;
	private int fallbackType = 0;
	private int slotIndex;
	private String desc;
	/**
	 * Never null after construction; when the JSON has no usable button array it holds one
	 * fallback entry.
	 */
	private List<AdMaterial> buttons;
	private int coverType;
	private int countdown;
	private int delay;
	private int skipTime;
	private int maxSize;
	private int imageQuality;
	private int minVersion;
	private int layoutType;
	private int autoPlay;
	private int muted;
	private int maxRetry;
	private int backupCount;
	private long duration;
	private int displayType;
	private int skippable;
	private int reloadCount;
	private int adSpace;
	private int bannerStyle;
	private String deepLinkUrl;
	private String landingUrl;
	private int templateType;
	private int templateId;
	private int rewardAmount;
	private int reportPosition;
	private int clickable;
	private int bidType;
	private int videoOnly;
	private int reportValue;
	/**
	 * Read by two accessors: 1 means full screen, 2 means interactive, and the fallback 0 makes
	 * both false.
	 */
	private int screenMode;
	private int appType;
	private int adSource;
	private int orientation;
	private int splitMode;
	/**
	 * Its fallback is 0, which isOffline reports as true, so a config without this value counts as
	 * offline.
	 */
	private int realtimeFlag;
	private String token;
	private int volume;
	private AdTagInfo videoInfo;
	/**
	 * Stays null when the JSON has no sub-ad array or the array is empty, so callers must check
	 * before iterating.
	 */
	private List<AdAppPermissionInfo> subAds;
	/**
	 * Stays null when the source string is absent or empty; getStringParam handles that case.
	 */
	private Map<String, Object> params;
	/**
	 * Never null after construction; an empty map replaces a missing or unparseable value.
	 */
	private Map<String, Object> extras;
	private AdMaterialInfo appInfo;
	/**
	 * Null unless the JSON array has at least one entry; keys come from each entry, so a later
	 * entry with the same key replaces an earlier one.
	 */
	private HashMap<Integer, AdMaterialInfo> extraAds;
	private int openType = 0;
	private int downloadFlag;
	private AdDeepLinkInfo endCard;
	private int playRatio;
	private int showOnce = 0;
	/**
	 * Always created, even when empty; keyed by each style entry's shape.
	 */
	private HashMap<Integer, AdStyleInfo> materialMap;

	/**
	 * The style argument only picks the default play duration; the style field is read from the
	 * JSON on its own. folmeInteractive matters only when the argument is 4.
	 */
	public AdConfig(JSONObject jsonObject, int style, boolean folmeInteractive) {
		clickable = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 119), jsonObject, 0);
		screenMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 215), jsonObject, 0);
		minVersion = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 211), jsonObject, 2);
		maxWaitTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 45), jsonObject, Integer.MAX_VALUE);
		level = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 230), jsonObject, 0);
		priority = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 137), jsonObject, 0);
		appType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 15), jsonObject, 0);
		slotIndex = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 91), jsonObject, 0);
		bannerStyle = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 111), jsonObject, 15);
		loadTimeout = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 179), jsonObject, 15);
		JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 149), jsonObject, 0);
		JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 56), jsonObject, 0);
		this.style = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 200), jsonObject, 0);
		timeoutMillis = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 160), jsonObject, 300000);
		JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 79), jsonObject, 0);
		JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), jsonObject, 0);
		JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 110), jsonObject, 0);
		playMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 176), jsonObject, 1);
		imageQuality = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 70), jsonObject, 80);
		reloadCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 55), jsonObject, 5);
		reportPosition = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 122), jsonObject, 0);
		reportValue = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 139), jsonObject, 180);
		cacheDuration = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 244), jsonObject, 60);
		countdown = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 74), jsonObject, 0);
		splitMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 247), jsonObject, 0);
		volume = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 109), jsonObject, 0);
		coverType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), jsonObject, 0);
		templateId = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 43), jsonObject, 0);
		realtimeFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 154), jsonObject, 0);
		// Only entries that are JSON objects become buttons. A non-object entry makes
		// getJSONObject throw, and the catch below skips it silently.
		JSONArray buttonArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 101), jsonObject);
		buttons = new ArrayList<AdMaterial>();
		// A missing or empty array goes to the else branch, so buttons never ends up empty because
		// of missing input.
		if (buttonArray != null && buttonArray.length() > 0) {
			for (int i = 0; i < buttonArray.length(); i++) {
				try {
					JSONObject object = buttonArray.getJSONObject(i);
					// The local priority shadows the field, so button priorities never change the
					// config's own priority. optInt falls back to 10 when the value is missing or
					// not numeric, and the type falls back to 6 the same way.
					int priority = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 93), 10);
					int type = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 35), 6);
					String content = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 218));
					buttons.add(new AdMaterial(priority, content, type));
				} catch (JSONException e) {
				}
			}
		} else {
			// This fallback button uses the same priority 10 and type 6 as the per-entry fallbacks
			// above.
			buttons.add(new AdMaterial(10, HexDecryptUtils.decrypt(new byte[]{}, 6), 6));
		}
		// The fallback play duration depends on the style argument. Because && binds tighter than
		// ||, style 9 gets 447 whatever folmeInteractive is, style 4 gets 447 only with the flag
		// set, style 2 gets 383, and anything else, including style 4 without the flag, keeps 511.
		int defaultPlayDuration = 511;
		if (style == 2) {
			defaultPlayDuration = 383;
		} else if (style == 4 && folmeInteractive
				|| style == 9) {
			defaultPlayDuration = 447;
		}
		// layoutType has to be read first: the branch below uses it to pick both the keys and the
		// fallbacks for maxRetry and backupCount.
		layoutType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250), jsonObject, 0);
		playDuration = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 169), jsonObject, defaultPlayDuration);
		if (layoutType == 1) {
			// For layout 1 the fallbacks are 15 retries and 10 backups. For every other layout
			// they are 30 and 12.
			maxRetry = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 86), jsonObject, 15);
			backupCount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 106), jsonObject, 10);
		} else {
			maxRetry = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 76), jsonObject, 30);
			backupCount = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 162), jsonObject, 12);
		}
		displayType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 45), jsonObject, 3);
		token = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 147), jsonObject);
		// This is the only value read as a long; its fallback is 1800.
		duration = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 207), jsonObject, 1800L);
		displayWidth = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 207), jsonObject, 0);
		delay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 71), jsonObject, 0);
		skipTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 131), jsonObject, 0);
		JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 150), jsonObject, 200);
		refreshInterval = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 176), jsonObject, 0);
		autoPlay = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 232), jsonObject, 1);
		muted = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 233), jsonObject, 0);
		rewardAmount = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 71), jsonObject, 0);
		bidType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 58), jsonObject, 1);
		materialStyle = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 70), jsonObject, 0);
		maxSize = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 145), jsonObject, 0);
		playRatio = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187), jsonObject, 5);
		// videoInfo stays null when the nested object is absent.
		JSONObject videoObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 4), jsonObject);
		if (videoObject != null) {
			videoInfo = new AdTagInfo(videoObject);
		}
		JSONArray subAdArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 132), jsonObject);
		if (subAdArray != null && subAdArray.length() > 0) {
			// The list is presized to the array length. Entries that fail to load are logged and
			// skipped, so the list can end up shorter than the array, or even empty.
			subAds = new ArrayList<AdAppPermissionInfo>(subAdArray.length());
			for (int i = 0; i < subAdArray.length(); i++) {
				try {
					JSONObject subAdObject = subAdArray.getJSONObject(i);
					if (subAdObject == null) {
						continue;
					}
					subAds.add(new AdAppPermissionInfo(subAdObject));
				} catch (JSONException e) {
					LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 159), "", e);
				}
			}
		}
		templateType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 136), jsonObject, 0);
		adSource = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 41), jsonObject, 0);
		JSONObject appObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 21), jsonObject);
		if (appObject != null) {
			appInfo = new AdMaterialInfo(appObject);
		}
		JSONArray jsonArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 174), jsonObject);
		if (jsonArray != null && jsonArray.length() > 0) {
			extraAds = new HashMap<Integer, AdMaterialInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject returns null for entries that are not objects, so those are
				// skipped without throwing.
				JSONObject object = jsonArray.optJSONObject(i);
				if (object != null) {
					int key = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 169), object);
					JSONObject materialObject = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 195), object);
					// An entry without a nested material object adds nothing to the map.
					if (materialObject != null) {
						AdMaterialInfo materialInfo = new AdMaterialInfo(materialObject);
						extraAds.put(key, materialInfo);
					}
				}
			}
		}
		videoOnly = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0), jsonObject, 0);
		String params = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 200), jsonObject);
		// TextUtils.isEmpty covers both null and "", so params is left null in either case.
		if (!TextUtils.isEmpty(params)) {
			this.params = JsonUtils.parseJsonToMap(params, 10);
		}
		String extras = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 209), jsonObject);
		if (!TextUtils.isEmpty(extras)) {
			this.extras = JsonUtils.parseJsonToMap(extras, 10);
		}
		// parseJsonToMap may still yield null for a non-empty string, so this check runs whatever
		// happened above.
		if (this.extras == null) {
			this.extras = new HashMap<String, Object>();
		}
		// A side effect on the ConfigManager singleton: each constructed config overwrites the
		// shared cache time, passing -1 as the fallback when the value is missing.
		ConfigManager.getInstance().setCacheTime(JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 239), jsonObject, -1L));
		adType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 40), jsonObject, 0);
		downloadFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 153), jsonObject, 1);
		adSpace = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 123), jsonObject, 0);
		openType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 47), jsonObject, 0);
		JSONObject cardObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 110), jsonObject);
		if (cardObject != null) {
			endCard = new AdDeepLinkInfo(cardObject);
		}
		skippable = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 94), jsonObject, 1);
		JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 155), jsonObject, -1);
		// The later assignment wins, so isSkippable reflects this read and its fallback of 1.
		skippable = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 217), jsonObject, 1);
		materialMap = new HashMap<>();
		JSONArray materialArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 48), jsonObject);
		if (materialArray != null) {
			int size = materialArray.length();
			for (int i = 0; i < size; i++) {
				try {
					// A non-object entry throws here, and the empty catch skips it.
					JSONObject jsonObject1 = materialArray.getJSONObject(i);
					if (jsonObject1 != null) {
						AdStyleInfo info = new AdStyleInfo(jsonObject1);
						// Entries are keyed by shape, so two styles with the same shape leave only
						// the later one.
						materialMap.put(info.getShape(), info);
					}
				} catch (JSONException e) {
				}
			}
		}
		deepLinkUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 164), jsonObject);
		landingUrl = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 254), jsonObject);
		orientation = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 1), jsonObject, 0);
		desc = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 10), jsonObject);
		fallbackType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 117), jsonObject, 0);
		// This call has to come after deepLinkUrl and landingUrl are read, because it passes both
		// to FileCache along with the context from AdManager; the last argument is passed as null.
		FileCache.startDownload(AdManager.getInstance().getContext(), deepLinkUrl, landingUrl, null);
		showOnce = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 95), jsonObject, 0);
	}

	public int getMaxRetry() {
		return maxRetry;
	}

	/**
	 * Returns "" rather than null when params was never parsed, the entry is missing, or its value
	 * is not a String, so callers can test the result with isEmpty.
	 */
	public String getStringParam() {
		if (params != null){
			Object obj = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 105));
			if (obj != null && obj instanceof String){
				return (String) obj;
			}
		}
		return "";
	}

	/** The landing address the strategy gives in place of the default one. */
	public String getCustomUrl() {
		return getStringParam();
	}

	public int getPriority() {
		return priority;
	}

	public String getDeepLinkUrl() {
		return deepLinkUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public int getSkipTime() {
		return skipTime;
	}

	public int getPlayMode() {
		return playMode;
	}

	public int getTemplateType() {
		return templateType;
	}

	public int getFallbackType() {
		return fallbackType;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public int getImageQuality() {
		return imageQuality;
	}

	public int getDelay() {
		return delay;
	}

	public int getAdType() {
		return adType;
	}

	public int getOpenType() {
		return openType;
	}

	public int getStyle() {
		return style;
	}

	public int getSplitMode() {
		return splitMode;
	}

	public int getBackupCount() {
		return backupCount;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getMaxWaitTime() {
		return maxWaitTime;
	}

	public int getCountdown() {
		return countdown;
	}

	public int getVolume() {
		return volume;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	/**
	 * Returns the live map, never null, so changes made by a caller show up in this config.
	 */
	public Map<String, Object> getExtras() {
		return extras;
	}

	public int getAdSource() {
		return adSource;
	}

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	public int getSlotIndex() {
		return slotIndex;
	}

	public int getDisplayType() {
		return displayType;
	}

	public int getReloadCount() {
		return reloadCount;
	}

	public long getDuration() {
		return duration;
	}

    /**
     * Only a stored 1 counts; the fallback 0 gives false.
     */
    public boolean isShowOnce() {
		return showOnce == 1;
	}

	/**
	 * May return null when the JSON had no sub-ads.
	 */
	public List<AdAppPermissionInfo> getSubAds() {
		return subAds;
	}

	public boolean isFullScreen() {
		return screenMode == 1;
	}

	public int getRewardAmount() {
		return rewardAmount;
	}

	/**
	 * True by default, because the value kept falls back to 1.
	 */
	public boolean isSkippable() {
		return skippable == 1;
	}

	public int getBidType() {
		return bidType;
	}

	public boolean isInteractive() {
		return screenMode == 2;
	}

	public int getAppType() {
		return appType;
	}

	public boolean isMuted() {
		return muted == 1;
	}

	public String getToken() {
		return token;
	}

	/**
	 * False by default, because the fallback is 0.
	 */
	public boolean isClickable() {
		return clickable == 1;
	}

	public AdTagInfo getVideoInfo() {
		return videoInfo;
	}

	/**
	 * True by default, because the fallback is 1.
	 */
	public boolean isAutoPlay() {
		return autoPlay == 1;
	}

	public int getTemplateId() {
		return templateId;
	}

	public boolean isVideoOnly() {
		return videoOnly == 1;
	}

	/**
	 * Returns the live list, which holds at least one entry.
	 */
	public List<AdMaterial> getButtons() {
		return buttons;
	}

	/**
	 * Downloads are allowed by default, because the fallback is 1.
	 */
	public boolean isDownloadAllowed() {
		return downloadFlag == 1;
	}

	public int getCoverType() {
		return coverType;
	}

	/**
	 * Unlike the other flags, the true case is a stored 0, which is also the fallback.
	 */
	public boolean isOffline() {
		return realtimeFlag == 0;
	}

	public int getPlayDuration() {
		return playDuration;
	}

	public AdMaterialInfo getAppInfo() {
		return appInfo;
	}

	public String getDesc() {
		return desc;
	}

	public int getPlayRatio() {
		return playRatio;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * May return null, unlike getMaterialMap, so callers need a null check.
	 */
	public HashMap<Integer, AdMaterialInfo> getExtraAds() {
		return extraAds;
	}

	public HashMap<Integer, AdStyleInfo> getMaterialMap() {
		return materialMap;
	}

	public int getAdSpace() {
		return adSpace;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getCacheDuration() {
		return cacheDuration;
	}

	public int getLoadTimeout() {
		return loadTimeout;
	}

	public int getBannerStyle() {
		return bannerStyle;
	}

	public int getMaterialStyle() {
		return materialStyle;
	}

	public AdDeepLinkInfo getEndCard() {
		return endCard;
	}

	/**
	 * The parameter is the caller's style, not the style field. Style 9 pushes reportPosition
	 * (fallback 0), style 5 pushes reportValue (fallback 180), and any other style leaves
	 * ConfigManager unchanged.
	 */
	public void reportEvent(int style) {
		if (style == 9) {
			ConfigManager.getInstance().setReportPosition(reportPosition);
		} else if (style == 5) {
			ConfigManager.getInstance().setReportValue(reportValue);
		}
	}
}
