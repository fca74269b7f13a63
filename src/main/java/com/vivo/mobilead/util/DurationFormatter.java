/*
 * Formats a count of seconds as a clock-style string of hours, minutes and seconds. The hours part
 * is left out under one hour, and values under 10 get a fixed prefix. Zero or negative input, or
 * any exception, gives "".
 */
package com.vivo.mobilead.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class DurationFormatter {

    /**
     * Example 3725: hours = 1, minutes = (3725 - 3600) / 60 = 2, seconds = 3725 - 3600 - 120 = 5,
     * so each part gets its prefix and the separators join them. With 65 the hours part is
     * skipped, giving minutes 1 and seconds 5. With 3600, both zero minutes and zero seconds are
     * written as fixed pieces.
     */
    public static String formatDuration(long durationInSeconds) {
        if (durationInSeconds <= 0) {
            return "";
        }

        try {
            StringBuilder result = new StringBuilder();
            // The cast applies to durationInSeconds before the division.
            int hours = (int) durationInSeconds / 3600;

            if (hours >= 1) {
                if (hours < 10) {
                    result.append(HexDecryptUtils.decrypt(new byte[]{}, 188));
                }
                result.append(hours);
                result.append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
            }

            int remainingMinutes = (int) (durationInSeconds - hours * 3600) / 60;

            if (remainingMinutes >= 1) {
                if (remainingMinutes < 10) {
                    result.append(HexDecryptUtils.decrypt(new byte[]{}, 135));
                }
                result.append(remainingMinutes);
                result.append(HexDecryptUtils.decrypt(new byte[]{}, 191));
            } else {
                result.append(HexDecryptUtils.decrypt(new byte[]{}, 11));
            }

            int remainingSeconds = (int) (durationInSeconds - hours * 3600 - remainingMinutes * 60);

            if (remainingSeconds >= 1) {
                if (remainingSeconds < 10) {
                    result.append(HexDecryptUtils.decrypt(new byte[]{}, 46));
                }
                result.append(remainingSeconds);
            } else {
                result.append(Base64DecryptUtils.decrypt(new byte[]{}, 57));
            }

            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
