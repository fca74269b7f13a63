/*
 * Loads an ini file from the app's external files directory and copies its settings into public
 * fields and into DeviceInfoCollector. getInstance creates the single instance and runs
 * initStorage on the first call; later calls return the same object without reading the file
 * again. initStorage reads a mode first, turns on debug reporting and logging when that mode is 1,
 * and then reads ten host values one block at a time. Each host field is set even when its value
 * is empty, but DeviceInfoCollector is updated only for non-empty values, so any setting it
 * already holds stays in place otherwise.
 */
package app.config.ini;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfoCollector;

import java.io.File;

import app.util.Logger;
import app.report.ReportConfig;
import app.log2.LogManager;
import app.report.AdSdkManager;

public class StorageBootstrap {
    /**
     * Stays -1 until the ini supplies a non-empty mode value; a missing file or an empty key
     * leaves it at -1.
     */
    public int mode = -1;
    public static StorageBootstrap instance;
    /**
     * The first call also runs initStorage, so the returned instance already holds the ini values;
     * the null check and the assignment are not synchronized.
     */
    public static StorageBootstrap getInstance() {
        if (instance == null) {
            instance = new StorageBootstrap();
            instance.initStorage();
        }
        return instance;
    }


    public int getMode() {
        return mode;
    }


    /**
     * Each host stays null until initStorage runs with the file present, and afterwards holds
     * whatever getValue returned, including an empty or null result.
     */
    public String apiHost;
    public String backupHost;
    public String primaryHost;
    public String reportHost;
    public String configHost;
    public String statsHost;
    public String updateHost;
    public String logHost;
    public String adHost;
    public String cdnHost;



    // Reads the ini file from the app's external files directory and hands its values on.
    public final void initStorage(){

        // Stays empty when there is no context or no external files directory; each of those cases
        // logs a debug line, and the method still goes on to look for the file.
        String path = "";
        if (AdSdkManager.getSharedInstance().getContext() != null) {
            if (AdSdkManager.getSharedInstance().getContext().getExternalFilesDir(null)
                    != null) {
                path = AdSdkManager.getSharedInstance().getContext().getExternalFilesDir(null)
                        .getAbsolutePath();
            } else {
                Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 105));
            }
        } else {
            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 144));
        }

        Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 102) + path);

        // The file is looked up directly in the external files directory; if it does not exist,
        // only the debug line in the else branch runs and every field keeps its prior value.
        File file = new File(path, Base64DecryptUtils.decrypt(new byte[]{}, 38));
        if (file.exists()) {
            try {
                // A failed load is only printed, and the reads below still run on whatever
                // IniConfig holds at that point.
                IniConfig.load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 53) + file.getPath());

            Boolean.parseBoolean(IniConfig.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 254)));



            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                        HexDecryptUtils.decrypt(new byte[]{}, 247));
                // An empty or missing value leaves mode unchanged; the integer conversion sits
                // outside the try, so a non-numeric value throws out of initStorage and skips
                // every host read below.
                if (!TextUtils.isEmpty(result)) {
                    mode = Integer.valueOf(result);
                    DeviceInfoCollector.setMode(mode);
                }
            }

            // Mode 1 switches on debug output.
            if (mode == 1) {
                // Builds a report config with cache and sessions off and debug on, and passes its
                // debug flag to both LogManager and the ad SDK logging switch.
                ReportConfig.Builder builder = new ReportConfig.Builder();
                builder.disableCache();
                builder.setDebug(true);
                builder.disableSession();
                ReportConfig config = builder.build();
                if (config != null) {
                    LogManager.getInstance().setDebuggable(config.getDebug());
                }
                AdSdkManager.getSharedInstance().setLogEnabled(config.getDebug());
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                        Base64DecryptUtils.decrypt(new byte[]{}, 127));
                // The field takes the raw result even when it is empty, while DeviceInfoCollector
                // receives only non-empty values; every block below follows the same pattern for
                // its own host.
                primaryHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setPrimaryHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                        HexDecryptUtils.decrypt(new byte[]{}, 52));
                updateHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setUpdateHost(result);
                }
            }

            {
                String result = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 252),
                        Base64DecryptUtils.decrypt(new byte[]{}, 40));
                backupHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setBackupHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                        HexDecryptUtils.decrypt(new byte[]{}, 167));
                logHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setLogHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                        Base64DecryptUtils.decrypt(new byte[]{}, 34));
                adHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setAdHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                        Base64DecryptUtils.decrypt(new byte[]{}, 19));
                apiHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setApiHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                        Base64DecryptUtils.decrypt(new byte[]{}, 242));
                reportHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setReportHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                        Base64DecryptUtils.decrypt(new byte[]{}, 147));
                configHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setConfigHost(result);
                }
            }

            {
                String result = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 94),
                        HexDecryptUtils.decrypt(new byte[]{}, 172));
                cdnHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setCdnHost(result);
                }
            }

            {
                String result = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                        HexDecryptUtils.decrypt(new byte[]{}, 114));
                statsHost = result;
                if (!TextUtils.isEmpty(result)) {
                    DeviceInfoCollector.setStatsHost(result);
                }
            }
        } else {
            // With no ini file, nothing is read and all fields keep their defaults or earlier
            // values, since initStorage is public and may have run before.
            Logger.logDebugTagged(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 74));
        }
    }


}
