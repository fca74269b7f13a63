/*
 * Builds and edits URL query strings and fills parameter maps with device, network, identity and
 * location values. appendParams adds one name/value pair to a URL. When the value splits on a
 * separator pattern, the text after the first piece is parsed as its own query, and replaceParams
 * appends each of those pairs by calling appendParams again, so the two methods recurse into each
 * other. addDeviceParams fills a caller's map from system properties, DeviceInfo,
 * PermissionStrategy, ConfigManager and AdManager. filterKeys copies a chosen subset of such a
 * map. Keys, separators and charsets all come from decrypt calls.
 */
package com.vivo.mobilead.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PermissionStrategy;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpParamUtils {

    /**
     * Empty array returned by getKeys; nothing in this class writes to it.
     */
    private static String[] keys = {};

    /**
     * Returns url unchanged when url or params is null. Otherwise each entry is appended in the
     * map's iteration order, which a HashMap from parseQuery does not fix. Entries with a null
     * name are skipped, and null values are passed on.
     */
    public static String replaceParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (name != null) {
                url = appendParams(url, name, value);
            }
        }
        // After appending, the URL comes back as it is if it contains one marker string. If not,
        // replaceFirst treats its first argument as a regex and swaps only the first match for the
        // second string.
        if (url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 138))
        ) {
            return url;
        }
        return url.replaceFirst(Base64DecryptUtils.decrypt(new byte[]{},
                140), HexDecryptUtils.decrypt(new byte[]{},
                92));
    }

    /**
     * Encodes the name, and the value when it is non-null, with the charset from decrypt; if
     * encoding throws, the raw text is kept after the stack trace prints. A null value reaches
     * StringBuilder.append as a null String and so becomes the text "null".
     */
    private static String appendParam(String url, String name, String value) {
        if (name == null) {
            return url;
        }
        try {
            name = URLEncoder.encode(name, HexDecryptUtils.decrypt(new byte[]{}, 83));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[]{}, 26));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        return sb.append(url).append(Base64DecryptUtils.decrypt(new byte[]{}, 191)).append(name).append(HexDecryptUtils.decrypt(new byte[]{}, 64)).append((value)).toString();
    }

    /**
     * Returns a new empty map for a null or blank query. Otherwise each regex match adds group 1
     * as the name and group 2 as the value, so a later duplicate name overwrites an earlier one.
     * The pattern must define two groups, or group(2) throws to the caller.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> mQueryMap = new HashMap<String, String>();
        if (query == null) {
            return mQueryMap;
        }
        if (query.trim().length() > 0) {
            String regex = Base64DecryptUtils.decrypt(new byte[]{},
                    6);
            Matcher matcher = Pattern.compile(regex).matcher(query);
            while (matcher.find()) {
                String name = matcher.group(1);
                String value = matcher.group(2);
                mQueryMap.put(name, value);
            }
        }
        return mQueryMap;
    }

    /**
     * Returns url for an empty or null name. A null or blank value skips the split and is appended
     * directly.
     */
    public static String appendParams(final String url, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] array = null;
        if (value != null && value.trim().length() > 0) {
            String reg = Base64DecryptUtils.decrypt(new byte[]{}, 50);
            array = value.split(reg);
        }
        // split drops trailing empty strings, so a value ending in a separator with nothing after
        // it counts as one piece.
        if (array != null && array.length > 1) {
            // This skips the first piece plus exactly one character, so it relies on the separator
            // match being one character wide. For a 10-character value whose first piece is 3
            // characters, parsing starts at index 4.
            Map<String, String> params = parseQuery(value.substring(array[0].length() +
                    1));
            value = array[0];
            // The leading piece becomes the value for name, and the remaining pairs then pass
            // through replaceParams, so nested separators keep being unfolded.
            String temp = appendParam(url, name, value);
            return replaceParams(temp, params);
        } else {
            return appendParam(url, name, value);
        }
    }

    /**
     * Ignores a null map. Every step sits in one try: an exception from any step prints its stack
     * trace and stops the rest, and entries already put stay in the map. Some values pass through
     * encodeValue, while others go in raw, such as the product name, density, dpi, MAC info,
     * device id, battery, storage, user agent, cell id and coordinates.
     */
    public static void addDeviceParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        String key = "";
        try {
            key = HexDecryptUtils.decrypt(new byte[]{}, 87);
            params.put(key, encodeValue(android.os.Build.VERSION.RELEASE));
            key = HexDecryptUtils.decrypt(new byte[]{}, 0);
            int os_version = android.os.Build.VERSION.SDK_INT;
            params.put(key, encodeValue(String.valueOf(os_version)));
            key = Base64DecryptUtils.decrypt(new byte[]{}, 161);
            params.put(key, encodeValue(String.valueOf(android.os.Build.MANUFACTURER)));
            key = Base64DecryptUtils.decrypt(new byte[]{}, 143);
            params.put(key, encodeValue(String.valueOf(System.currentTimeMillis())));
            key = HexDecryptUtils.decrypt(new byte[]{}, 218);
            params.put(key, SystemUtils.getProductName());
            Context context = AdManager.getInstance().getContext();
            // Without a context from AdManager, no screen, model, network, identifier, battery,
            // storage or user-agent entries are added.
            if (context != null) {
                key = HexDecryptUtils.decrypt(new byte[]{},
                        138);
                params.put(key, encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                key = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                params.put(key, encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                key = HexDecryptUtils.decrypt(new byte[]{}, 237);
                params.put(key, encodeValue(DeviceInfo.getInstance(context).getModel()));
                key = HexDecryptUtils.decrypt(new byte[]{}, 27);
                params.put(key, String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                key = HexDecryptUtils.decrypt(new byte[]{}, 158);
                params.put(key, String.valueOf(DeviceInfo.getInstance(context).getDpi()));
                key = HexDecryptUtils.decrypt(new byte[]{}, 156);
                params.put(key, encodeValue(String.valueOf(NetworkUtil.getNetworkType(AdManager.getInstance().getContext()))));
                key = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                params.put(key, encodeValue(DeviceInfo.getInstance(context).getResolution()));
                key = Base64DecryptUtils.decrypt(new byte[]{}, 175);
                params.put(key, PermissionStrategy.getInstance().getMacInfo());
                String imei = DeviceInfo.getInstance(context).getImei();
                // The IMEI and the identifier below are added only when non-empty, so a later
                // request can lack these keys entirely.
                if (!TextUtils.isEmpty(imei)) {
                    key = HexDecryptUtils.decrypt(new byte[]{}, 24);
                    params.put(key, encodeValue(imei));
                }
                String bindingImei = PermissionStrategy.getInstance().getIdentifier();
                if (!TextUtils.isEmpty(bindingImei)) {
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 168);
                    params.put(key, encodeValue(bindingImei));
                }
                key = Base64DecryptUtils.decrypt(new byte[]{}, 232);
                params.put(key, DeviceInfo.getInstance(context).getDeviceId());
                key = HexDecryptUtils.decrypt(new byte[]{}, 132);
                params.put(key, String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                key = HexDecryptUtils.decrypt(new byte[]{}, 99);
                params.put(key, String.valueOf(DeviceInfo.getInstance(context).getStorageSize()));
                key = Base64DecryptUtils.decrypt(new byte[]{}, 240);
                params.put(key, DeviceInfo.getInstance(context).getUserAgent());
            }
            // These fixed entries are added whether or not a context exists.
            key = Base64DecryptUtils.decrypt(new byte[]{}, 167);
            params.put(key, String.valueOf(6151));
            key = Base64DecryptUtils.decrypt(new byte[]{}, 149);
            params.put(key, Base64DecryptUtils.decrypt(new byte[]{}, 205));
            key = HexDecryptUtils.decrypt(new byte[]{}, 130);
            params.put(key, String.valueOf(3));
            key = Base64DecryptUtils.decrypt(new byte[]{}, 114);
            params.put(key, HexDecryptUtils.decrypt(new byte[]{}, 251));
            key = HexDecryptUtils.decrypt(new byte[]{}, 138);
            params.put(key, encodeValue(String.valueOf(AdManager.getInstance().getAppId())));
            // The first source is asked only when a context exists. An empty result, or one equal
            // to a particular decrypted value, is replaced by ConfigManager's value, and only on
            // that path is a 1/0 permission flag added.
            String androidId = "";
            if (context != null) {
                androidId = PermissionStrategy.getInstance().getAndroidId();
            }
            if (TextUtils.isEmpty(androidId) || Base64DecryptUtils.decrypt
                    (new byte[]{}, 2).equals(androidId))

            {
                androidId = ConfigManager.getInstance().getAndroidId();
                if (context != null) {
                    boolean hasPermission = false;
                    // checkSelfPermission is a Context method from API 23 on; older releases use
                    // checkPermission with this process's pid and uid.
                    if (os_version >= Build.VERSION_CODES.M) {
                        int granted = context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 94));
                        hasPermission = (granted == PackageManager.PERMISSION_GRANTED);
                    } else {
                        String opsPermission = Base64DecryptUtils.decrypt(new byte[]{}, 156);
                        int granted = context.checkPermission
                                (opsPermission, android.os.Process.myPid(), android
                                        .os.Process.myUid());
                        hasPermission = (granted == PackageManager.PERMISSION_GRANTED);
                    }
                    key = HexDecryptUtils.decrypt(new byte[]{}, 249);
                    params.put(key, String.valueOf(hasPermission ? 1 : 0));
                }
            }
            key = HexDecryptUtils.decrypt(new byte[]{}, 109);
            // If androidId is null, encodeValue returns null and the map gets a null value.
            params.put(key, encodeValue(androidId));
            key = HexDecryptUtils.decrypt(new byte[]{}, 187);
            params.put(key, encodeValue(PermissionStrategy.getInstance().getSerialNumber()));
            // getBootTime is called twice, and the entry is added only when the first call returns
            // non-zero.
            if (DeviceUtils2.getBootTime() != 0) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 33);
                params.put(key, String.valueOf(DeviceUtils2.getBootTime()));
            }

            String mCellId = PermissionStrategy.getInstance().getCellId();
            if (!TextUtils.isEmpty(mCellId)) {
                key = HexDecryptUtils.decrypt(new byte[]{}, 127);
                params.put(key, mCellId);
            }
            String mLac = PermissionStrategy.getInstance().getLac();
            if (!TextUtils.isEmpty(mLac)) {
                key = HexDecryptUtils.decrypt(new byte[]{}, 22);
                params.put(key, encodeValue(mLac));
                // Signal strength is added only when a LAC is present and a context exists.
                if (context != null) {
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 98);
                    params.put(key, String.valueOf(DeviceInfo
                            .getInstance(context).getSignalStrength()));
                }
            }
            // The location values go in unencoded, exactly as PermissionStrategy returns them.
            key = HexDecryptUtils.decrypt(new byte[]{}, 75);
            params.put(key, PermissionStrategy.getInstance().getLatitude());
            key = Base64DecryptUtils.decrypt(new byte[]{}, 107);
            params.put(key, PermissionStrategy.getInstance().getLongitude());
            key = Base64DecryptUtils.decrypt(new byte[]{}, 207);
            params.put(key, PermissionStrategy.getInstance().getLocationTime());
            key = Base64DecryptUtils.decrypt(new byte[]{}, 121);
            params.put(key, String.valueOf(PermissionStrategy.getInstance().getLocationAccuracy()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the URL-encoded form, or the input unchanged if encoding throws. URLEncoder.encode
     * throws on null input, so null comes back as null.
     */
    private static String encodeValue(String string) {
        String encodeString = string;
        try {
            encodeString = URLEncoder.encode(string, Base64DecryptUtils.decrypt(new byte[]{},
                    106));
        } catch (Exception ex) {
        }
        return encodeString;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public static String[] getKeys() {
        return keys;
    }

    /**
     * Always returns a new map, which is empty when either input is null or empty. Keys missing
     * from fullParams are skipped, and a present key with a null value is copied as null. For
     * example, {a=1, b=2} filtered by [b, c] gives {b=2}.
     */
    public static Map<String, String> filterKeys(Map<String, String> fullParams, String[] filteredKeys) {
        Map<String, String> queryParams = new HashMap<String, String>();
        if (fullParams != null && !fullParams.isEmpty() && filteredKeys != null && filteredKeys.length > 0) {
            for (String key : filteredKeys) {
                if (fullParams.containsKey(key)) {
                    queryParams.put(key, fullParams.get(key));
                }
            }
        }
        return queryParams;
    }
}
