/*
 * Two static checks of a user name against fixed regular expressions. isValidFormat first rejects
 * null or empty input and input lacking a fixed substring, while matchesFormat does neither check.
 */
package com.vivo.sdkplugin.check;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Pattern;

public class PatternUtils {
    public static boolean isValidFormat(String userName) {
        if (TextUtils.isEmpty(userName) || !userName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
            return false;
        }
        return Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 182)).matcher(userName).matches();
    }

    public static boolean matchesFormat(String userName) {
        // A null name reaches Pattern.matcher directly and throws NullPointerException.
        return Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 133)).matcher(userName).matches();
    }
}
