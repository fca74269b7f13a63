/*
 * Picks one DeviceIdProvider for the running device by testing the lower-cased Build.MANUFACTURER
 * against an ordered series of decoded substrings. getDeviceId then delegates to that provider
 * with a 150 limit. The choice is made once in the Context constructor and kept in a field, so
 * every later getDeviceId call reuses the same provider instance. A separate static helper reads
 * integer extras of a sticky broadcast through the context in AppContextHolder and returns them in
 * a map.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdReader {

    private Context context;
    /**
     * Null when no context was given or no manufacturer test matched; getDeviceId then returns an
     * empty string instead of calling it.
     */
    private DeviceIdProvider provider;
    /**
     * Time limit handed to the provider's readId overload that takes a long, passed by
     * getDeviceId.
     */
    private static final long timeoutMs = 150L;


    /**
     * Leaves both context and provider null, so getDeviceId on an instance built this way returns
     * an empty string.
     */
    public DeviceIdReader() {

    }

    public DeviceIdReader(Context context) {
        this.context = context;
        DeviceIdProvider provider = null;
        // With a null context no branch runs and the provider stays null.
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();

            // Branches are tried in order and the first substring found wins. A manufacturer
            // string containing two tested substrings gets the earlier branch's provider, so
            // reordering branches changes which provider such a device uses.
            if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x25))){
                provider = new ServiceIdReader(context);
            }
            else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0xe1))){
                provider = new VendorIdProvider2(context);
            }
            else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x15))){
                provider = new VendorIdProvider3(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x94))){
                provider = new ProviderIdReader(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xaa))){
                provider = new BundleIdReader(context);
            }
            else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x0f))){
                provider = new VendorIdProvider6(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xcd))){
                provider = new VendorIdProvider7(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x5b))){
                provider = new VendorIdProvider8(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x47))){
                provider = new ContentProviderIdProvider(context);
            }
            else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xbb))){
                provider = new ReflectionIdProvider(context);
            }
            else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x96))){
                provider = new ServiceIdProvider(context);
            }
        }
        this.provider = provider;
    }

    /**
     * Runs the same kind of ordered substring tests as the constructor, using its own decoded
     * strings. It returns a fresh provider, or null when the context is null or nothing matches.
     */
    private DeviceIdProvider selectProvider() {
        if (context == null) {
            return null;
        }
        DeviceIdProvider provider = null;

        String manufacturer = Build.MANUFACTURER.toLowerCase();

        if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0xe3))){
            provider = new ServiceIdReader(context);
        }
        else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x7a))){
            provider = new VendorIdProvider2(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x53))){
            provider = new VendorIdProvider3(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xa3))){
            provider = new ProviderIdReader(context);
        }
        else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x7f))){
            provider = new BundleIdReader(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xd0))){
            provider = new VendorIdProvider6(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x82))){
            provider = new VendorIdProvider7(context);
        }
        else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0xd4))){
            provider = new VendorIdProvider8(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xbe))){
            provider = new ContentProviderIdProvider(context);
        }
        else if(manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x90))){
            provider = new ReflectionIdProvider(context);
        }
        else if(manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x1c))){
            provider = new ServiceIdProvider(context);
        }
        return provider;
    }

    /**
     * Reads integer extras of a sticky broadcast into a map.
     */
    public static Map<String, Integer> readStickyExtras() {
        // Stays empty when the application context is missing, no sticky intent exists, or reading
        // the intent throws.
        Map<String, Integer> extras = new HashMap();
        Context context = AppContextHolder.context;
        if(context == null){
            return extras;
        }
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            IntentFilter filter = new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 0xa0));
            // a null receiver only returns the current sticky intent
            Intent stickyIntent = context.registerReceiver(null, filter);

            if (stickyIntent == null) {
                return extras;
            }
            // Each missing extra falls back to a default: 100 for the third and 0 for the other
            // four. An intent lacking all five keys still fills the map, with the third value 100
            // and the rest 0.
            firstExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0xbf), 0);
            secondExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x7a), 0);
            thirdExtra = stickyIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x61), 100);
            fourthExtra = stickyIntent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 0xc0), 0);
            fifthExtra = stickyIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x4a), 0);
        }
        catch (Exception ignored) {
            // Any exception while registering or reading returns before the puts, so the map is
            // never partly filled.
            return extras;
        }

        // Values go under keys decoded separately from the extra names read above. A key equal to
        // an earlier one replaces that entry.
        extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x82), firstExtra);
        extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x5e), secondExtra);
        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 0xe4), thirdExtra);
        extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xf9), fourthExtra);
        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 0x12), fifthExtra);

        return extras;
    }

    /**
     * Returns an empty string without a provider; otherwise it returns whatever the provider's
     * readId(timeoutMs) gives.
     */
    public final String getDeviceId() {
        return provider == null ? "" : provider.readId(timeoutMs);
    }
}
