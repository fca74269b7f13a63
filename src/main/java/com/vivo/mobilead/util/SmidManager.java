/*
 * Decides which device data the anti-fraud component must not collect, starts that component, and
 * keeps the server identifier it reports back. Four mask/bits pairs are chosen by whether
 * collection is enabled and whether the restrict level is 1. setCustomController loads them from
 * ConfigManager, and the set*Config methods replace them. init then asks serviceController about
 * each permission group and runs applyPermission on the answer. The resulting notCollect set goes
 * to the component before it is created. serviceController forwards each question to the caller's
 * controller and falls back to built-in answers when none is set or it throws.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务smid授权管理
 */
public class SmidManager {

    /**
     * Single shared object, created on first use by getInstance.
     */
    private static SmidManager instance;
    /**
     * Caller-supplied controller, null until setCustomController runs; while null,
     * serviceController answers with its own fallbacks.
     */
    private VCustomController customController;
    /**
     * Keys the anti-fraud component is told to skip. It is filled only by addNotCollectKeys and
     * emptied at the start of each init; being a set, a group excluded twice adds its keys once.
     */
    private Set<String> notCollect = new HashSet();

    /**
     * The initial values equal the defaults setCustomController passes to getInt, so results match
     * whether no config is stored or none has been loaded yet. The fields are volatile so setters
     * on one thread are seen by applyPermission on another.
     */
    private volatile int primaryMask = 3903;
    private volatile int primaryBits = 0;
    private volatile int secondaryMask = 3351;
    private volatile int secondaryBits = 0;
    private volatile int tertiaryMask = 3903;
    private volatile int tertiaryBits = 0;
    private volatile int defaultMask = 3359;
    private volatile int defaultBits = 0;

    /**
     * Every method first asks the custom controller; a null controller or any exception drops to
     * the fallback after the try block.
     */
    private VCustomController serviceController = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().isCanUseLocation();
                }
            } catch (Exception e) {
            }
            // With no custom answer, location use follows the global collect switch.
            return AdManager.getInstance().isCollectEnabled();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (getCustomController() != null) {
                    return getCustomController().getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseMac();
            } catch (Exception e) {
            }
            // Fallback denies MAC, so group 1 is excluded unless its bits and mask say otherwise.
            return false;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseWriteExternal();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUsePhoneState();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public String getImei() {
            try {
                if (getCustomController() != null)
                    return getCustomController().getImei();
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseImsi();
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseAndroidId();
            } catch (Exception e) {
            }
            return AdManager.getInstance().isCollectEnabled();
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseIp();
            } catch (Exception e) {
            }
            // Fallback allows IP except at restrict level 1.
            return AdManager.getInstance().getRestrictLevel() != 1;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanUseApplist();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (getCustomController() != null)
                    return getCustomController().isCanPersonalRecommend();
            } catch (Exception e) {
            }
            return true;
        }
    };

    /**
     * Stays null until the first successful server callback; an error leaves it unchanged.
     */
    private String serverSmid;

    private long smidTimestamp;

    public String getServerSmid() {
        return serverSmid;
    }

    public long getSmidTimestamp() {
        return smidTimestamp;
    }

    /**
     * Stores the pair in memory and in ConfigManager. notCollect is not rebuilt here, so the new
     * values only matter the next time applyPermission runs, as it does during init.
     */
    public void setPrimaryConfig(int mask, int bits) {
        this.primaryMask = mask;
        this.primaryBits = bits;
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 157), mask);
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 193), bits);
    }

    public void setSecondaryConfig(int mask, int bits) {
        this.secondaryMask = mask;
        this.secondaryBits = bits;
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 157), mask);
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 182), bits);
    }

    public void setTertiaryConfig(int mask, int bits) {
        this.tertiaryMask = mask;
        this.tertiaryBits = bits;
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 49), mask);
        ConfigManager.getInstance().putInt(HexDecryptUtils.decrypt(new byte[]{}, 187), bits);
    }

    public void setDefaultConfig(int mask, int bits) {
        this.defaultMask = mask;
        this.defaultBits = bits;
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 155), mask);
        ConfigManager.getInstance().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 242), bits);
    }

    /**
     * Reads whatever controller and masks are present when called, so calling setCustomController
     * first lets stored config and the caller's answers shape the exclusion set.
     */
    public void init(Application application) {
        // Without this, exclusions from an earlier init would carry over even if permissions were
        // since granted.
        notCollect.clear();
        initPermissionDefaults();
        VivoAntiFraud.VivoOption vivoOption = new VivoAntiFraud.VivoOption();
        vivoOption.setOrganization(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        vivoOption.setAppId(HexDecryptUtils.decrypt(new byte[]{}, 52));
        vivoOption.setPublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 137));
        vivoOption.setUrl(HexDecryptUtils.decrypt(new byte[]{}, 166));
        vivoOption.setConfUrl(HexDecryptUtils.decrypt(new byte[]{}, 211));
        // Done after initPermissionDefaults so the option carries the finished exclusion set into
        // create.
        vivoOption.setNotCollect(notCollect);
        boolean created = VivoAntiFraud.create(application, vivoOption);
        LogUtils.verbose(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 103) + created);
        // Only success updates state; onError is empty, so callers keep seeing the previous
        // identifier or null.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onError(int code) {
            }

            @Override
            public void onSuccess(String serverId) {
                serverSmid = serverId;
                // Recorded with the identifier so callers can tell how old it is.
                smidTimestamp = System.currentTimeMillis();
            }
        });
    }

    private boolean isBitSet(int num, int pos) {
        return bitAt(num, pos) != 0;
    }

    // Bit of num at the 1-based position pos
    private int bitAt(int num, int pos) {
        // Example: bitAt(6, 2) shifts 6 right by 1 to get 3, and 3 & 1 gives 1, so bit 2 is set.
        return (num >> (pos - 1)) & 1;
    }

    /**
     * Reloads all eight mask/bits values from ConfigManager, using the field initial values as
     * defaults, so persisted config from earlier set*Config calls takes effect.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;
        this.primaryMask = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 126), 3903);
        this.primaryBits = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), 0);
        this.secondaryMask = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 100), 3351);
        this.secondaryBits = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 83), 0);
        this.tertiaryMask = ConfigManager.getInstance().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 151), 3903);
        this.tertiaryBits = ConfigManager.getInstance().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 4), 0);
        this.defaultMask = ConfigManager.getInstance().getInt(HexDecryptUtils.decrypt(new byte[]{}, 140), 3359);
        this.defaultBits = ConfigManager.getInstance().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95), 0);
    }

    /**
     * Picks one pair: primary when collection is on at restrict level 1, tertiary when on at
     * another level, secondary when off at level 1, default when off otherwise. A clear bit in
     * that pair's bits lets the caller's value decide, and false adds an exclusion. A set bit
     * hands the decision to the mask: a clear mask bit excludes even when value is true. Example:
     * bits 2, mask 1, groupKey 2 gives bitAt(2,2)=1, then bitAt(1,2)=0, so the group is excluded.
     */
    public void applyPermission(int groupKey, boolean value) {
        if (AdManager.getInstance().isCollectEnabled()) {
            if (AdManager.getInstance().getRestrictLevel() == 1) {
                if (!isBitSet(this.primaryBits, groupKey)) {
                    if (!value) {
                        addNotCollectKeys(groupKey);
                    }
                } else {
                    if (!isBitSet(this.primaryMask, groupKey)) {
                        addNotCollectKeys(groupKey);
                    }
                }
            } else {
                if (!isBitSet(this.tertiaryBits, groupKey)) {
                    if (!value) {
                        addNotCollectKeys(groupKey);
                    }
                } else {
                    if (!isBitSet(this.tertiaryMask, groupKey)) {
                        addNotCollectKeys(groupKey);
                    }
                }
            }
        } else {
            if (AdManager.getInstance().getRestrictLevel() == 1) {
                if (!isBitSet(this.secondaryBits, groupKey)) {
                    if (!value) {
                        addNotCollectKeys(groupKey);
                    }
                } else {
                    if (!isBitSet(this.secondaryMask, groupKey)) {
                        addNotCollectKeys(groupKey);
                    }
                }
            } else {
                if (!isBitSet(this.defaultBits, groupKey)) {
                    if (!value) {
                        addNotCollectKeys(groupKey);
                    }
                } else {
                    if (!isBitSet(this.defaultMask, groupKey)) {
                        addNotCollectKeys(groupKey);
                    }
                }
            }
        }
    }

    /**
     * Double-checked creation: the unlocked test skips locking once the object exists, and the
     * second test inside the lock stops two threads from each creating one.
     */
    public static SmidManager getInstance() {
        if (instance == null) {
            synchronized (PermissionStrategy.class) {
                if (instance == null)
                    instance = new SmidManager();
            }
        }
        return instance;
    }


    /**
     * Groups 10 and 13 always pass true, so only the chosen bits and mask can exclude them.
     */
    private void initPermissionDefaults() {
        applyPermission(1, serviceController.isCanUseMac());
        applyPermission(2, serviceController.isCanUseIp());
        applyPermission(10, true);
        applyPermission(9, serviceController.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, serviceController.isCanUseLocation());
        applyPermission(6, serviceController.isCanUseWriteExternal());
    }

    /**
     * Maps a group number to the keys it covers, with group 1 adding three; numbers without a case
     * add nothing.
     */
    private void addNotCollectKeys(int groupKey) {
        switch (groupKey) {
            case 1:
                notCollect.add(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                notCollect.add(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                notCollect.add(HexDecryptUtils.decrypt(new byte[]{}, 255));
                break;
            case 2:
                notCollect.add(HexDecryptUtils.decrypt(new byte[]{}, 24));
                break;
            case 5:
                notCollect.add(HexDecryptUtils.decrypt(new byte[]{}, 240));
                break;
            case 6:
                notCollect.add(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                break;
            case 9:
                notCollect.add(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                break;
            case 10:
                notCollect.add(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                break;
            case 13:
                notCollect.add(HexDecryptUtils.decrypt(new byte[]{}, 44));
                break;
            default:
                break;
        }
    }

    /**
     * Read on every query, so a controller set later is used by all following serviceController
     * calls.
     */
    private VCustomController getCustomController() {
        return customController;
    }
}
