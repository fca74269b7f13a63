/*
 * Builds a single string from fixed pieces and values taken from a given map through
 * DeviceInfoCollector.getMapValue, ending with the current time formatted by
 * DeviceInfoCollector.formatDate; prepare has an empty body.
 */
package app.config.ini;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import java.util.HashMap;

public class QueryBuilder {
    public static void prepare() {
    }

    public static void buildQuery(HashMap hashMap) {
        // Pieces alternate between a fixed string and the map value for a key: six map lookups in
        // all, each preceded by a fixed piece, then one more fixed piece and
        // System.currentTimeMillis formatted with a pattern string.
        String str = (Base64DecryptUtils.decrypt(new byte[]{}, 120) + DeviceInfoCollector.getMapValue(hashMap, HexDecryptUtils.decrypt(new byte[]{}, 67)) + Base64DecryptUtils.decrypt(new byte[]{}, 24) + DeviceInfoCollector.getMapValue(hashMap, Base64DecryptUtils.decrypt(new byte[]{}, 58))) + HexDecryptUtils.decrypt(new byte[]{}, 56) + DeviceInfoCollector.getMapValue(hashMap, HexDecryptUtils.decrypt(new byte[]{}, 105)) + HexDecryptUtils.decrypt(new byte[]{}, 219) + DeviceInfoCollector.getMapValue(hashMap, Base64DecryptUtils.decrypt(new byte[]{}, 150)) + Base64DecryptUtils.decrypt(new byte[]{}, 221) + DeviceInfoCollector.getMapValue(hashMap, Base64DecryptUtils.decrypt(new byte[]{}, 166)) + HexDecryptUtils.decrypt(new byte[]{}, 70) + DeviceInfoCollector.getMapValue(hashMap, Base64DecryptUtils.decrypt(new byte[]{}, 133)) + HexDecryptUtils.decrypt(new byte[]{}, 190) + DeviceInfoCollector.formatDate(System.currentTimeMillis(), Base64DecryptUtils.decrypt(new byte[]{}, 222));
    }
}
