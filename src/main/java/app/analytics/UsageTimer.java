/*
 * Measures elapsed device uptime, in whole seconds, between start and each accumulate call. It
 * adds that time to session, total, today and last-day durations and persists the last three in
 * MmkvStorage. start must run first to set resumeTime; stop accumulates once. accumulate restarts
 * the interval, so successive calls never count the same span twice.
 */
package app.analytics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.MmkvStorage;

/**
 * UsageTimer类用于统计使用时间
 */
public class UsageTimer {
    public long sessionDuration;
    public long totalDuration;

    public long todayDuration;
    public long lastDayDuration;
    public long resumeTime;

    public void start() {
        resumeTime = DeviceInfoCollector.getUptimeMillis();
    }

    public void stop() {
        accumulate();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void accumulate() {
        if (resumeTime > 0) {//start()没有被执行时阻止执行此逻辑
            long duration = DeviceInfoCollector.getUptimeMillis() - resumeTime;
            //单位由毫秒改成秒
            duration = duration / 1000;
            if (duration > 0) {
                sessionDuration += duration;
                totalDuration += duration;
                MmkvStorage.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 159), totalDuration);

                // Today's total grows only when the stored date string equals today's date
                // formatted with the decrypted pattern.
                if (isToday()) {
                    todayDuration += duration;
                    MmkvStorage.putLong( HexDecryptUtils.decrypt(new byte[]{}, 85), todayDuration);
                }
                if (isWithinLastDay()) {
                    lastDayDuration += duration;
                    MmkvStorage.putLong( HexDecryptUtils.decrypt(new byte[]{}, 104), lastDayDuration);
                }
            }
            resumeTime = DeviceInfoCollector.getUptimeMillis();
        }
    }

    public boolean isToday() {
        return MmkvStorage.getString(Base64DecryptUtils.decrypt(new byte[]{}, 50), "").equals(currentDateString());
    }

    public final String currentDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 70), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public boolean isWithinLastDay() {
        long diff = System.currentTimeMillis() - MmkvStorage.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 119), 0L);
        // True only when the stored timestamp lies within the past 86,400,000 ms (24 hours). A
        // future timestamp gives a negative difference and a missing one (0) gives a huge
        // difference, so both return false.
        return diff > 0 && diff <= 24L * 60L * 60L * 1000L;
    }

}
