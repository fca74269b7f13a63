/*
 * Keeps a network-corrected clock. sync posts a background task that asks each host in hosts
 * through NtpClient until one answers, then records a wall-clock offset and the elapsed-realtime
 * mark at that moment. getNow derives the current date from those two values and falls back to the
 * system clock until a sync has finished. getInstance creates the single instance on first use.
 */
package app.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.task.executor.TaskExecutor;

import java.util.Date;

public class TimeSync
{
  public static String TAG = "DNTimeUtils";
  public static TimeSync instance;
  // the time servers, from the setting "timesync.hosts" (comma-separated)
  public String[] hosts = System.getProperty("timesync.hosts", "").isEmpty() ? new String[0] : System.getProperty("timesync.hosts").split(",");
  /**
   * Corrected wall-clock time in milliseconds at the moment stored in baseElapsed.
   */
  public long timeOffset;
  public boolean synced = false;
  /**
   * Zero means no sync has completed yet; getNow tests this field, not synced.
   */
  public long baseElapsed;

  public static TimeSync getInstance()
  {
    if (instance == null)
      instance = new TimeSync();
    return instance;
  }

    public void sync()
  {
    TaskExecutor.getInstance().post(new Runnable()
    {
      public void run()
      {
        NtpClient client = new NtpClient();
        // The loop stops at the first server that answers; if none does, all fields stay
        // unchanged.
        for (String poolAddress : hosts) {
          if (client.syncWithServer(poolAddress, 30000)) {
            // Network time in seconds, advanced by the ticks elapsed since the reply
            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getDeviceTicks();
            // now feeds only the log line; the stored fields come from the clock offset instead.
            now /= 1000;

            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 48) + now);
            TimeSync.this.baseElapsed = SystemClock.elapsedRealtime();
            TimeSync.this.timeOffset = (System.currentTimeMillis() + client.getClockOffset());
            TimeSync.this.synced = true;
            break;
          }
        }
      }
    });
  }

  public Date getNow()
  {
    long now = SystemClock.elapsedRealtime();
    if (this.baseElapsed == 0L)
      return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
    // Example: timeOffset 1,000,000 stored at baseElapsed 5,000, read 2,000 ms later at now =
    // 7,000, gives 7,000 - 5,000 + 1,000,000 = 1,002,000.
    return new Date(now - this.baseElapsed + this.timeOffset);
  }

  public long getElapsedRealtime()
  {
    return SystemClock.elapsedRealtime();
  }
}
