/*
 * Decides which device data the SDK may read and returns it. Four pairs of bitmasks, each a
 * strategy and a flag, hold stored rules, one pair for each combination of
 * AdManager.isDeviceInfoAllowed and whether getAccessType is 1. When a permission code's flag bit
 * is 1 the matching strategy bit decides; otherwise a default from the app's VCustomController,
 * reached through customControllerProxy, decides. resolveInfo and checkPermission choose the pair,
 * and resolveInfo then fetches the value from DeviceInfoCache by code. setCustomController loads
 * all eight masks from ConfigManager and initialises DeviceInfoCache, so stored rules apply only
 * once it has run.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class PermissionStrategy {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile PermissionStrategy instance;

    /**
     * Supplied by the host app; may stay null, in which case every proxy method uses its fallback.
     */
    private VCustomController customController;

    // 初始化权限位
    private volatile int primaryStrategy = AllPermission;
    private volatile int primaryFlag = 0;
    /**
     * 0xd17 sets bits for codes 1, 2, 3, 5, 9, 11 and 12, for example 0xd17 >> 4 & 1 = 1 for code
     * 5.
     */
    private volatile int secondaryStrategy = 0xd17;
    private volatile int secondaryFlag = 0;
    private volatile int tertiaryStrategy = AllPermission;
    private volatile int tertiaryFlag = 0;
    /**
     * 0xd1f sets bits for codes 1 to 5, 9, 11 and 12.
     */
    private volatile int quaternaryStrategy = 0xd1f;
    private volatile int quaternaryFlag = 0;

    /**
     * Each method asks the app's controller first. When the controller is null or throws, it
     * returns a fallback: true for personal recommendation, phone state, app list and external
     * writes; false for MAC and IMSI; isDeviceInfoAllowed for location and Android ID; access type
     * not equal to 1 for IP; VCustomController's own result for location and IMEI.
     */
    private VCustomController customControllerProxy = new VCustomController() {
        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanPersonalRecommend();
                }
            } catch (Exception ignored) {

            }
            return true;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseLocation();
                }
            } catch (Exception ignored) {

            }
            return AdManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().getLocation();
                }
            } catch (Exception ignored) {

            }
            // Falls back to VCustomController's own getLocation implementation.
            return super.getLocation();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseMac();
                }
            } catch (Exception ignored) {

            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUsePhoneState();
                }
            } catch (Exception ignored) {

            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseAndroidId();
                }
            } catch (Exception ignored) {

            }
            return AdManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseImsi();
                }
            } catch (Exception ignored) {

            }

            return false;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseApplist();
                }
            } catch (Exception ignored) {

            }
            return true;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseIp();
                }
            } catch (Exception ignored) {

            }
            return AdManager.getInstance().getAccessType() != 1;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseWriteExternal();
                }
            } catch (Exception ignored) {
            }

            return true;
        }

        @Override
        public String getImei() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().getImei();
                }
            } catch (Exception ignored) {
            }
            return super.getImei();
        }
    };
    /**
     * 0xf3f is 1111 0011 1111 in binary, setting bits for codes 1 to 6 and 9 to 12; codes 7, 8, 13
     * and 14 are clear.
     */
    private static final int AllPermission = 0xf3f;

    private PermissionStrategy() {

    }

    /**
     * 获取实例
     */
    public static PermissionStrategy getInstance() {
        // The unsynchronized first check avoids locking once the instance exists; the second check
        // inside the lock stops two threads from each building one.
        if (instance == null) {
            synchronized (PermissionStrategy.class) {
                if (instance == null) {
                    instance = new PermissionStrategy();
                }
            }
        }
        return instance;
    }


    private VCustomController getCustomController() {
        return customController;
    }

    /**
     * 设置用户自定义的内容供接口使用
     */
    public void setCustomController(VCustomController customController) {
        // The controller is stored first, then the cache is initialised with AdManager's context,
        // then each mask is read with the field's initial value as the default when nothing is
        // stored.
        this.customController = customController;
        DeviceInfoCache.getInstance().init(AdManager.getInstance().getContext());
        primaryStrategy = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 145), AllPermission);
        primaryFlag = ConfigManager.getInstance().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 32), 0);

        secondaryStrategy = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 7), 0xd17);
        secondaryFlag = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 98), 0);

        tertiaryStrategy = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 101), AllPermission);
        tertiaryFlag = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 105), 0);

        quaternaryStrategy = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 156), 0xd1f);
        quaternaryFlag = ConfigManager.getInstance().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 69), 0);

    }

    public void setPrimaryStrategy(int strategy, int flag) {
        // Takes effect at once in memory, and is also written to ConfigManager.
        this.primaryStrategy = strategy;
        this.primaryFlag = flag;
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 169), strategy);
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 31), flag);
    }

    public void setSecondaryStrategy(int strategy, int flag) {
        // Same pattern as setPrimaryStrategy, for the pair used when device info is not allowed
        // and access type is 1.
        this.secondaryStrategy = strategy;
        this.secondaryFlag = flag;
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 227), strategy);
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 70), flag);
    }

    public void setTertiaryStrategy(int strategy, int flag) {
        // Same pattern, for the pair used when device info is allowed and access type is not 1.
        this.tertiaryStrategy = strategy;
        this.tertiaryFlag = flag;
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 97), strategy);
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 114), flag);
    }

    public void setQuaternaryStrategy(int strategy, int flag) {
        // Same pattern, for the pair used when device info is not allowed and access type is not
        // 1.
        this.quaternaryStrategy = strategy;
        this.quaternaryFlag = flag;
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 216), strategy);
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 33), flag);
    }


    public String getAndroidId() {
        // The controller is asked once per slot, four times per call, though resolveInfo uses only
        // the slot it selects.
        return resolveInfo(9, "", customControllerProxy.isCanUseAndroidId(), customControllerProxy.isCanUseAndroidId(), customControllerProxy.isCanUseAndroidId(), customControllerProxy.isCanUseAndroidId());
    }

    public boolean isPersonalRecommendAllowed() {
        return customControllerProxy.isCanPersonalRecommend();
    }

    public String getOaid() {

        // Code 14, which getValueByType maps to DeviceInfoCache.getCarrierCode; all four defaults
        // are true, so only a set flag bit 14 with a clear strategy bit can withhold it.
        return resolveInfo(14, "", true, true, true, true);
    }

    public String getImei2() {
        return customControllerProxy.getImei();
    }

    public VLocation getLocation2() {
        return customControllerProxy.getLocation();
    }

    public String getPhoneStateInfo() {

        // Code 4's default is the proxy's IMEI, so when reading is denied the caller still gets
        // whatever the controller supplies.
        return resolveInfo(4, getImei2(), customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState());
    }

    public String getLocationInfo() {
        VLocation location = getLocation2();
        // When a location exists the default is longitude, a separator, then latitude; otherwise
        // it is empty.
        return resolveInfo(5,
                location != null ? (location.getLng() + Base64DecryptUtils.decrypt(new byte[]{}, 52) + location.getLat()) : "",
                customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation());
    }

    public String getMacInfo() {
        return resolveInfo(1, "", customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac());
    }


    public String getModelInfo() {
        return resolveInfo(13, "", true, true, true, true);
    }

    public String getRomInfo() {
        return resolveInfo(10, "", true, true, true, true);
    }

    public String getExtraInfo() {
        // Code -101 is checked against bit 10, shared with getRomInfo, but getValueByType fetches
        // the OAID state; when refused it returns "-1".
        return resolveInfo(-101, String.valueOf(-1), true, true, true, true);
    }

    public int getPersonalRecommendFlag() {
        return customControllerProxy.isCanPersonalRecommend() ? 1 : 0;
    }

    public String getIdentifier() {
        // Tries three sources in order: phone-state info, the IMEI cached in ConfigManager, then a
        // decoded constant. Each later source is used when the earlier result is empty or equals a
        // decoded sentinel value.
        String identifier = getPhoneStateInfo();
        if (TextUtils.isEmpty(identifier) || HexDecryptUtils.decrypt(new byte[]{}, 66).equals(identifier)) {
            identifier = ConfigManager.getInstance().getCachedImei();
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 80), identifier)) {
            identifier = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        }
        return identifier;
    }

    public String getOaidInfo() {
        return resolveInfo(12, "", true, true, true, true);
    }

    public String getWifiInfo() {
        // Only the slot for device info not allowed and access type 1 defaults to refusing code
        // 11.
        return resolveInfo(11, "", true, false, true, true);
    }

    /**
     * 预获取
     */
    public void preloadAllInfo() {
        // Calls each getter once so DeviceInfoCache fills its values ahead of use; the results are
        // discarded.
        getMacInfo();
        getPhoneStateInfo();
        getLocationInfo();
        getAndroidId();
        getRomInfo();
        getWifiInfo();
        getExtraInfo();
        getOaid();
        getModelInfo();
        getOaidInfo();
    }

    public boolean isApplistAllowed() {
        return checkPermission(3, customControllerProxy.isCanUseApplist(), customControllerProxy.isCanUseApplist(), customControllerProxy.isCanUseApplist(), customControllerProxy.isCanUseApplist());
    }

    public boolean isIpAllowed() {
        return checkPermission(2, customControllerProxy.isCanUseIp(), customControllerProxy.isCanUseIp(), customControllerProxy.isCanUseIp(), customControllerProxy.isCanUseIp());
    }

    public boolean isLocationAllowed() {
        return checkPermission(5, customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation(), customControllerProxy.isCanUseLocation());
    }

    public boolean isMacAllowed() {
        return checkPermission(1, customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac(), customControllerProxy.isCanUseMac());
    }

    public boolean isRomInfoAllowed() {
        return checkPermission(10, true, true, true, true);

    }

    public boolean isPhoneStateAllowed() {
        return checkPermission(4, customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState(), customControllerProxy.isCanUsePhoneState());
    }

    public boolean isNetworkAllowed() {
        // Both IP (code 2) and MAC (code 1) must be allowed.
        return isIpAllowed() && isMacAllowed();
    }

    public boolean isStorageAllowed() {
        return checkPermission(6, customControllerProxy.isCanUseWriteExternal(), customControllerProxy.isCanUseWriteExternal(), customControllerProxy.isCanUseWriteExternal(), customControllerProxy.isCanUseWriteExternal());
    }

    private boolean hasFlag(int flag, int permissionCode) {
        // -101 borrows bit 10 because getBit cannot index a negative code.
        if (permissionCode == -101) {
            permissionCode = 10;
        }
        return getBit(flag, permissionCode) != 0;
    }

    private String resolveInfo(int permissionCode, String def, boolean canUseFourthFirst,boolean canUseFourthSecond, boolean canUseFourthThird, boolean canUseFourthFourth) {
        // Slot choice: allowed with type 1 uses the primary pair and the first boolean; allowed
        // with another type uses the tertiary pair and the third; not allowed with type 1 uses the
        // secondary pair and the second; otherwise the quaternary pair and the fourth.
        if (AdManager.getInstance().isDeviceInfoAllowed()) {
            if (AdManager.getInstance().getAccessType() == 1) {
                return resolveWithFallback(primaryFlag, primaryStrategy, permissionCode, def, canUseFourthFirst);
            } else {
                return resolveWithFallback(tertiaryFlag, tertiaryStrategy, permissionCode, def, canUseFourthThird);
            }
        } else {
            if (AdManager.getInstance().getAccessType() == 1) {
                return resolveWithFallback(secondaryFlag, secondaryStrategy, permissionCode, def, canUseFourthSecond);
            } else {
                return resolveWithFallback(quaternaryFlag, quaternaryStrategy, permissionCode, def, canUseFourthFourth);
            }
        }
    }

    private String resolveWithFallback(int flag, int strategy, int permissionCode, String def, boolean canUseFourth) {
        // A set flag bit hands the decision to the strategy bit and ignores canUseFourth. For
        // example, flag 0b100 with strategy 0xf3f fetches code 3, while flag 0 for code 7 falls
        // through to canUseFourth.
        if (hasFlag(flag, permissionCode)) {
            if (hasFlag(strategy, permissionCode)) {
                return getValueByType(permissionCode);
            }
            return def;

        }
        if (canUseFourth) {
            return getValueByType(permissionCode);
        }
        return def;
    }

    private String getValueByType(int permissionCode) {
        // Codes with no case, such as 2, 3 and 6, give an empty string.
        String ret = "";
        switch (permissionCode) {
            //获取默认的Android_id
            case 9:
                ret = DeviceInfoCache.getInstance().getAndroidId();
                break;
            case 4:
                ret = DeviceInfoCache.getInstance().getImei();//调用deviceInfoCache接口
                break;
            case 5:
                ret = DeviceInfoCache.getInstance().getLocation();//调用deviceInfoCache接口
                break;
            case 14:
                ret = DeviceInfoCache.getInstance().getCarrierCode();//调用deviceInfoCache接口
                break;
            case 13:
                ret = DeviceInfoCache.getInstance().getOperator();//调用deviceInfoCache接口
                break;
            case 10:
                ret = DeviceInfoCache.getInstance().getNetworkInfo();//调用deviceInfoCache接口
                break;
            case 1:
                ret = DeviceInfoCache.getInstance().getDeviceId();//调用deviceInfoCache接口
                break;
            case 11:
                ret = DeviceInfoCache.getInstance().getWifiInfo();
                break;
            case -101:
                ret = String.valueOf(DeviceInfoCache.getInstance().getOaidState());//调用deviceInfoCache接口
                break;
            case 12:
                ret = DeviceInfoCache.getInstance().getUserAgent();
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * flag 中对应位为 1 时以 strategy 中的对应位为准，否则使用传入的默认值
     */
    public boolean checkPermission(int permissionCode, boolean canUseThird, boolean canUseFourth, boolean canUseFifth, boolean canUseSixth) {
        // Uses the same slot choice as resolveInfo. canUseThird feeds the primary pair,
        // canUseFourth the secondary, canUseFifth the tertiary and canUseSixth the quaternary.
        if (AdManager.getInstance().isDeviceInfoAllowed()) {
            if (AdManager.getInstance().getAccessType() == 1) {
                if (hasFlag(primaryFlag, permissionCode)) {
                    return hasFlag(primaryStrategy, permissionCode);
                }
                return canUseThird;
            } else {
                if (hasFlag(tertiaryFlag, permissionCode)) {
                    return hasFlag(tertiaryStrategy, permissionCode);
                }
                return canUseFifth;
            }
        } else {
            if (AdManager.getInstance().getAccessType() == 1) {
                if (hasFlag(secondaryFlag, permissionCode)) {
                    return hasFlag(secondaryStrategy, permissionCode);
                }
                return canUseFourth;
            } else {
                if (hasFlag(quaternaryFlag, permissionCode)) {
                    return hasFlag(quaternaryStrategy, permissionCode);
                }
                return canUseSixth;
            }
        }
    }

    private int getBit(int flag, int bitIndex) {
        // Bit indices are 1-based: code 1 reads bit 0. For example, getBit(0xd17, 5) shifts 0xd17
        // by 4 to get 0xd1, and 0xd1 & 1 = 1; codes above 32 wrap because Java masks int shift
        // distances to five bits.
        return (flag >> (bitIndex - 1)) & 1;
    }


    private VLocation allowedLocation() {
        // A location is handed out only when code 5 passes checkPermission.
        return isLocationAllowed() ? getLocation2() : null;
    }

    public String getLatitude() {
        VLocation location = allowedLocation();
        return location == null ? "" : String.valueOf(location.getLat());
    }

    public String getLongitude() {
        VLocation location = allowedLocation();
        return location == null ? "" : String.valueOf(location.getLng());
    }

    public String getLocationTime() {
        VLocation location = allowedLocation();
        return location == null ? "" : String.valueOf(location.getTime());
    }

    /** The location carries no accuracy: 0. */
    public int getLocationAccuracy() {
        // Always 0, whatever location is available.
        return 0;
    }

    @SuppressWarnings("deprecation")
    private android.telephony.gsm.GsmCellLocation getCellLocation() {
        // Needs both the phone-state and location checks to pass and an AdManager context to
        // exist.
        if (!isPhoneStateAllowed() || !isLocationAllowed() || AdManager.getInstance().getContext() == null) {
            return null;
        }
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) AdManager.getInstance().getContext()
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE);
            android.telephony.CellLocation cell = tm == null ? null : tm.getCellLocation();
            // Only GSM cell locations are used; any other kind gives null, so getCellId and getLac
            // return empty strings.
            return cell instanceof android.telephony.gsm.GsmCellLocation ? (android.telephony.gsm.GsmCellLocation) cell : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCellId() {
        android.telephony.gsm.GsmCellLocation cell = getCellLocation();
        return cell == null ? "" : String.valueOf(cell.getCid());
    }

    public String getLac() {
        android.telephony.gsm.GsmCellLocation cell = getCellLocation();
        return cell == null ? "" : String.valueOf(cell.getLac());
    }

    public String getSerialNumber() {
        if (!isPhoneStateAllowed()) {
            return "";
        }
        try {
            // A SecurityException, for example when the app lacks the phone-state permission, is
            // caught and gives an empty string.
            return android.os.Build.getSerial();
        } catch (Exception e) {
            return "";
        }
    }
}
