/*
 * Builds the parameters for one ad-list fetch in the constructor, then runs that fetch
 * synchronously when call() is invoked and reports the outcome to an AdListCallback. The
 * constructor collects caller arguments, a config value, screen size and device data into a
 * HashMap. It wraps that map in a NetworkRequest whose AdListParser is tied to the ad type and
 * image width. call() wraps that request in a NetworkRequest2 carrying the type name, package
 * name, token and placement id, runs it, and hands the listener either the parsed list or the
 * RequestException's code and message.
 */
package com.vivo.mobilead.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.device.DeviceIdHelper;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ScreenSizeManager;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.FetchTimeoutConfig;
import com.vivo.mobilead.util.PermissionStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Description : 拉取广告的task，实现Callable接口
 */
public class AdListTask implements Callable<List<AdData>> {
    private AdListCallback listener;
    private String token;
    private String placementId;
    private String adTypeName;
    // 拉取广告的请求
    private NetworkRequest httpRequest;

    public AdListTask(String placementId, String posId, int adType, int width, int height,
                      int pictureSize, int theme, String policyVersion,
                      Map<String, String> params, HashMap<String, String> renderTypes,
                      AdListCallback listener, int imgWidth, int imgHeight,
                      String imgSize, String imgUrl, int sign,
                      int versionCode) {
        // 赋值成员变量
        this.listener = listener;
        // The token is taken from policyVersion and is only used when call() builds the
        // NetworkRequest2.
        this.token = policyVersion;
        this.placementId = placementId;
        // 获取对应的广告的类型名称
        this.adTypeName = DeviceUtils.getTypeName(adType);

        HashMap<String, String> map = new HashMap<>();
        // The placementId and imgSize entries are put before params, so a params entry with the
        // same key replaces them.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), placementId);

        map.put(HexDecryptUtils.decrypt(new byte[]{}, 231), imgSize);

        // 填入请求参数
        if (params != null) {
            // A params entry is itself replaced by any later put below whose key matches, so the
            // constructor's own values win over caller params for those keys.
            map.putAll(params);
        }
        // -1 means no image height is sent; any other value, including 0, is sent as a string.
        if (imgHeight != -1) {
            String imgHeightStr = String.valueOf(imgHeight);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), imgHeightStr);
        }
        // A null or empty imgUrl leaves the entry out.
        if (!TextUtils.isEmpty(imgUrl)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 113), imgUrl);
        }
        // A sign of 0 is treated as absent and omitted.
        if (sign != 0) {
            String signStr = String.valueOf(sign);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 84), signStr);
        }
        String versionCodeStr = String.valueOf(versionCode);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), versionCodeStr);
        // posId is copied so it can be normalized without changing the argument.
        String posIdValue = posId;
        // posId为空时使用空字符串
        if (TextUtils.isEmpty(posIdValue)) {
            posIdValue = "";
        }

        // Exactly one type-specific branch runs. Type 2 adds a config int (read with 1 as the
        // default argument) plus a fixed value, type 4 adds width, and type 5 adds imgWidth. Every
        // other type adds the current orientation, so width and imgWidth are sent only for types 4
        // and 5.
        switch (adType) {
            case 2:
                String configValue = String.valueOf(ConfigManager.getInstance()
                        .getInt(HexDecryptUtils.decrypt(new byte[]{}, 53), 1));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 37), configValue);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 111),
                        Base64DecryptUtils.decrypt(new byte[]{}, 251));
                break;
            case 4:
                String widthStr = String.valueOf(width);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 253), widthStr);
                break;
            case 5:
                String imgWidthStr = String.valueOf(imgWidth);
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), imgWidthStr);
                break;
            default:
                String orientation = String.valueOf(DeviceUtils.getOrientation());
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 186), orientation);
                break;
        }
        // Height is sent for every ad type, unlike width.
        String heightStr = String.valueOf(height);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 196), heightStr);

        map.put(HexDecryptUtils.decrypt(new byte[]{}, 203), posIdValue);

        // renderTypes is serialized to JSON and then base64-encoded; when the JSON is null or
        // empty the entry is skipped.
        String json1 = AdStatsUtils.mapToJson(renderTypes);
        // 渲染类型如果不是空
        if (!TextUtils.isEmpty(json1)) {
            String str = AdStatsUtils.base64Encode(json1);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), str);
        }
        // The OAID value is put even when it is null, which HashMap accepts.
        String oaidInfo = PermissionStrategy.getInstance().getOaidInfo();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 124), oaidInfo);
        // This value is added only on vivo phones where PermissionStrategy allows the app list.
        if (SystemUtils.isVivoPhone() && PermissionStrategy.getInstance().isApplistAllowed()) {
            String fetchValue = FetchTimeoutConfig.getInstance().fetchWithTimeout(adType);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), fetchValue);
        }

        // Screen size and device id both depend on the AdManager context; with a null context
        // neither is sent, and no error is raised.
        Context context = AdManager.getInstance().getContext();
        // 如果context不为空
        if (context != null) {
            ScreenSize screenSize = ScreenSizeManager.getInstance().getScreenSize(context);
            if (screenSize != null) {
                int widthValue = screenSize.getWidth();
                int heightValue = screenSize.getHeight();
                String screenWidthStr = String.valueOf(widthValue);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 105), screenWidthStr);
                String screenHeightStr = String.valueOf(heightValue);
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), screenHeightStr);
            }
            // 如果是vivo手机
            if (SystemUtils.isVivoPhone()) {
                String deviceId = DeviceIdHelper.getDeviceId(context);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 73), deviceId);
            }
        }
        // pictureSize is sent only for this pair, e.g. height 2 with adType 5 adds it, while
        // height 2 with adType 4 or height 3 with adType 5 does not.
        if (2 == height && 5 == adType) {
            String pictureSizeStr = String.valueOf(pictureSize);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), pictureSizeStr);
        }
        String themeStr = String.valueOf(theme);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), themeStr);
        // 开始创建请求
        this.httpRequest = new NetworkRequest(2, ClickConfig.AD_REQUEST_URL, map, null, new AdListParser(adType, imgWidth));
    }

    /**
     * A new NetworkRequest2 is built on every call from the request prepared in the constructor.
     * doRequest runs on the thread executing call(), and its result is cast unchecked to
     * List<AdData>. Exceptions other than RequestException are not caught, so they reach the
     * caller without notifying the listener.
     */
    @Override
    public List<AdData> call() throws Exception {
        // 进行真正的网络请求
        NetworkRequest2 request = new NetworkRequest2(httpRequest, true,
                adTypeName, DeviceUtils2.getPackageName(), token, placementId);
        try {
            List<AdData> response;
            // 同步请求得到results
            response = (List<AdData>) request.doRequest();
            // 获取成功后，回调onAdLoad方法
            if (listener != null) {
                // The listener is notified before the list is returned, so the callback runs on
                // the thread executing call().
                listener.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            // 获取结果失败后，调用onAdLoadError方法
            if (listener != null) {
                listener.onError(e.getCode(), e.getMsg());
            }
            // Failure returns null to whoever holds the Future, so callers must check for it in
            // addition to the callback.
            return null;
        }
    }
}
