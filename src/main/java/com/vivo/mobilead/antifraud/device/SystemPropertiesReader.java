/*
 * Reads four system property values by reflection and returns them keyed by property name. The
 * class name, the method name and each key are decoded in two steps, first decrypted and then
 * passed through StringUtils.hexToText. The class is loaded through the class loader of Context,
 * and its method taking one String is invoked once per key.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.log.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemPropertiesReader {

    public static HashMap<String, String> readSystemProperties() {
        HashMap<String, String> supplementary = new HashMap();
        try {
            Class systemProperties = Context.class.getClassLoader().loadClass(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 146)));
            Class[] paramsTypeStr = new Class[]{String.class};
            Method getPropertyFunci = systemProperties.getMethod(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 168)), paramsTypeStr);
            getPropertyFunci.setAccessible(true);
            List<String> keys = new ArrayList<>();
            keys.add(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 213)));
            keys.add(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 184)));
            keys.add(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 148)));
            keys.add(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 109)));
            // Keys whose value is null or empty are left out, and any exception ends the loop, so
            // the map keeps whatever was stored before it.
            for (String key : keys) {
                // static method, so the receiver is ignored
                String value = (String) getPropertyFunci.invoke(systemProperties, new Object[]{key});
                if (!(value == null || value.isEmpty())) {
                    supplementary.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return supplementary;
    }
}
