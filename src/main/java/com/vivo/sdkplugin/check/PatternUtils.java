package com.vivo.sdkplugin.check;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Pattern;

public class PatternUtils {
    public static boolean isValidFormat(String str) {
        if (TextUtils.isEmpty(str) || !str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
            return false;
        }
        return Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 182)).matcher(str).matches();
    }

    public static boolean matchesFormat(String str) {
        return Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 133)).matcher(str).matches();
    }
}
