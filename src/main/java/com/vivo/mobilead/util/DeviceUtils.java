/*
 * Collects static helpers used across the ad runtime: tearing down SparseArrays of ads or handlers
 * while sparing one key, rebuilding an AdData's extra list from its strategy's sub ads, choosing a
 * source string from the server smid held by SmidManager, generating ids, and reading process,
 * orientation and package-version facts from Android. The only shared state is idCounter, which
 * feeds ids below API level 17; from 17 on View.generateViewId is used. The process and
 * orientation lookups catch exceptions and return an empty string or portrait, and a missing
 * package gives version code 0.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdAppPermissionInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.callback.AdCallback;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.banner.BannerAd;
import com.vivo.mobilead.unified.base.BaseAdHandler;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.reward.RewardAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceUtils {
    /**
     * Holds the next id nextCounterId hands out; it cycles from 1 to 0xFFFFFF and changes only by
     * compare-and-set, so concurrent callers never get the same id within one cycle.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1); // 从1开始

    public static boolean isFeatureEnabled() {
        return false;
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Finds the calling process by matching its pid among the running app processes; any
            // exception, including one from a null service, ends in an empty string.
            int myPid = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
                    HexDecryptUtils.decrypt(new byte[]{}, 89));
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == myPid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static <T extends BaseAd> void destroyAds(Integer id, SparseArray<T> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            // The entry keyed by id is skipped so that ad is not destroyed, yet the clear below
            // still removes it from the array; a null id destroys every ad.
            if (id != null && ads.keyAt(i) == id) {
                continue;
            }
            T ad = ads.valueAt(i);
            if (ad != null) {
                ad.destroy();
                // Listeners are cleared after destroy, and only for the interstitial, reward and
                // banner subclasses.
                if (ad instanceof InterstitialAd) {
                    ((InterstitialAd) ad).setListener((AdCallback) null);
                }
                if (ad instanceof RewardAd) {
                    ((RewardAd) ad).setListener((AdCallback) null);
                }
                if (ad instanceof BannerAd) {
                    ((BannerAd) ad).setListener((AdCallback) null);
                }
            }
        }
        ads.clear();
    }

    public static <T extends BaseAdHandler> void destroyHandlers(Integer id, SparseArray<T> handlers) {
        if (handlers == null || handlers.size() == 0) {
            return;
        }
        for (int i = 0; i < handlers.size(); i++) {
            // Same keep-one rule as destroyAds: the handler at id is neither destroyed nor
            // detached from its listener, but clear still removes it.
            if (id != null && handlers.keyAt(i) == id) {
                continue;
            }
            T handler = handlers.valueAt(i);
            if (handler != null) {
                handler.destroy();
                handler.setListener((AdCallback) null);
            }
        }
        handlers.clear();
    }

    /**
     * 根据服务端smid获取来源
     *
     * @return 来源
     */
    public static String getCachedSource() {
        String source = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        // The server smid is read from SmidManager and read again once if empty; a smid with the
        // first prefix is returned as is, one with the second prefix maps to a fixed string, and
        // anything else, including no smid, keeps the default.
        String serverSmid = SmidManager.getInstance().getServerSmid();
        if (TextUtils.isEmpty(serverSmid)) {
            serverSmid = SmidManager.getInstance().getServerSmid();
        }
        if (!TextUtils.isEmpty(serverSmid)) {
            if (serverSmid.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                source = serverSmid;

            } else if (serverSmid.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                source = Base64DecryptUtils.decrypt(new byte[]{}, 194);
            }
        }
        return source;
    }

    /**
     * 用子广告重建额外列表
     *
     * @param adData
     */
    public static void trimAdItems(AdData adData) {
        if (adData == null) {
            return;
        }
        // Only ad sources 3, 4 and 9 get their extra list rebuilt; others are left untouched.
        if (adData.getAdSource() != 3 && adData.getAdSource() != 9 && adData.getAdSource() != 4) {
            return;
        }
        AdConfig adConfig = adData.getStrategy();
        if (adConfig == null) {
            return;
        }
        List<AdAppPermissionInfo> subAds = adConfig.getSubAds();
        List<AdItem> items = null;
        if (subAds != null && subAds.size() > 0) {
            items = new ArrayList<>();
            AdAppPermissionInfo adInfo;
            for (int i = 0; i < subAds.size(); i++) {
                adInfo = subAds.get(i);
                if (adInfo == null) {
                    continue;
                }
                // 下标为1的子广告仅在校验通过时保留
                if (!AdCheckUtil.shouldKeepAllSubAds(adData) && i == 1) {
                    continue;
                }
                AdItem item = new AdItem();
                item.setPermissionUrl(adInfo.getPermissionUrl());
                item.setDeveloperName(adInfo.getDeveloperName());
                item.setAppDescription(adInfo.getAppDescription());
                item.setPrivacyUrl(adInfo.getPrivacyUrl());
                // Only the item built from the last sub ad carries a copy of the current extra
                // list, taken before that list is cleared below; if that last entry is null or
                // skipped, no item carries it.
                if (i == subAds.size() - 1) {
                    if (adData.getExtraList() != null) {
                        item.setExtraList(new ArrayList<AdItem>(adData.getExtraList()));
                    }
                } else {
                    item.setExtraList((ArrayList<AdItem>) null);
                }
                items.add(item);

            }

        }
        if (items != null && items.size() > 0) {
            if (adData.getExtraList() == null) {
                adData.setExtraList(new ArrayList<AdItem>());
                // When the AdData had no extra list, the new one drops the final built item; for
                // three sub ads with the check failing, items from indices 0 and 2 are built and
                // only index 0's item remains.
                items.remove(items.size() - 1);
            }
            // The list returned by getExtraList is cleared and refilled in place rather than
            // replaced.
            adData.getExtraList().clear();
            adData.getExtraList().addAll(items);

        } else if (adData.getExtraList() != null) {
            // With no usable sub ads an existing extra list is left empty.
            adData.getExtraList().clear();
        }
    }

    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return DeviceUtils.nextCounterId();
        } else {
            return View.generateViewId();
        }
    }

    private static int nextCounterId() {
        while (true) {
            int current = idCounter.get();
            int next = current + 1;
            if (next > 0xFFFFFF) {
                next = 1;
            }
            // The old value is returned only if no other thread changed the counter meanwhile,
            // otherwise the loop retries; after 0xFFFFFF (16777215) is handed out the counter
            // restarts at 1, so 0 is never returned.
            if (idCounter.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    /**
     * Maps the type codes 2, 3, 4, 5 and 9 to decrypted names; any other code gives an empty
     * string.
     */
    public static String getTypeName(int type) {
        if (type == 3) {
            return HexDecryptUtils.decrypt(new byte[]{}, 137);
        } else if (type == 4) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 128);
        } else if (type == 5) {
            return HexDecryptUtils.decrypt(new byte[]{}, 248);
        } else if (type == 9) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 179);
        }else if (type == 2) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 131);
        }
        return "";
    }

    public static String encodeBase64(String string) {
        try {
            // The input is wrapped between two decrypted strings and logged before encoding; its
            // bytes come from the platform default charset, and Base64.NO_WRAP keeps the output on
            // one line. Any exception is logged and yields an empty string.
            String content = Base64DecryptUtils.decrypt(new byte[]{}, 164) + string + Base64DecryptUtils.decrypt(new byte[]{}, 87);
            LogUtils.verbose(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 45) + content);
            byte[] encode = Base64.encode(content.getBytes(), Base64.NO_WRAP);
            return new String(encode, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        } catch (Exception e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 17), e);
        }
        return "";
    }

    public static int getOrientation() {
        try {
            if (AdManager.getInstance().getContext() == null) {
                return Configuration.ORIENTATION_PORTRAIT;
            }
            // Only an explicit landscape configuration gives landscape; undefined or other
            // orientation values, a missing context and exceptions all fall back to portrait.
            if (AdManager.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return Configuration.ORIENTATION_LANDSCAPE;
            } else {
                return Configuration.ORIENTATION_PORTRAIT;
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 30), e.getMessage(), e);
        }

        return Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getVersionCode(Context context, String pkname) {
        // context must be non-null, since getPackageManager is called outside the try; a package
        // that is not installed gives version code 0.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkname, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 116), "", e);
        }
        return 0;

    }

    public static boolean isSingleByteChar(char ch) {
        String str = ch + "";
        // A char counts as single-byte when its platform-default encoding has length 1; under
        // UTF-8, 'a' takes one byte while a CJK character takes three.
        byte[] bytes = str.getBytes();
        if (bytes.length == 1) {
            return true;
        }
        return false;
    }

    public static boolean hasMultiByteChar(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                // Stops at the first multi-byte char; null or empty text gives false.
                if (!isSingleByteChar(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDayElapsed() {
        long timetamp = SmidManager.getInstance().getSmidTimestamp();
        if (timetamp == 0) {
            return true;
        }
        // Whole days are counted by integer division, so 25 hours elapsed gives 1 and true while
        // 23 hours gives 0 and false; a timestamp of 0 counts as elapsed.
        return (System.currentTimeMillis() - timetamp) / (24 * 60 * 60 * 1000) >= 1;
    }

}
