/*
 * Caches the OAID and VAID device identifiers in one shared instance and picks how to fetch them
 * from the device manufacturer. On manufacturers that match isBrandSupported, the values are read
 * directly through DeviceInfoHelper. On any other manufacturer, loadIds starts the MdidSdkHelper
 * SDK with a proxy listener and also calls DeviceIdLoader.loadOaid; both fill the cached fields
 * later. So a getter can return null on its first call and the cached value on later ones.
 * setContext has to be called before any getter, because every lookup uses the stored context.
 */
package com.vivo.mobilead.device2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.Logger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.DeviceIdLoader;
import com.vivo.mobilead.device.OaidCallback;
import com.vivo.mobilead.provider.DeviceInfoHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 用来获取oaid、vaid
 */
public class OaidManager {

    /**
     * Stays -1 until getSupportState runs on a matching brand, which then stores 0, 1 or 2; on
     * other brands it stays -1.
     */
    private int supportState = -1;// 是否设备支持OAID， 是否支持（0为false;1为true,2为不清楚或未查询）

    /**
     * Written only by the DeviceIdLoader callback, true on success and false on failure.
     */
    private boolean supported; // 是否支持

    private String oaid;// 缓存oaid

    private Context context;

    private static volatile OaidManager instance;

    private String vaid; // vaid

    /**
     * Stops loadIds from starting a second SDK initialisation while one is running; volatile so
     * that a reset made inside the listener is seen by later callers.
     */
    private volatile boolean loading = false;

    private OaidManager() {
    }

    /**
     * Double-checked locking: the volatile field makes sure a second thread never sees a
     * half-built instance, and the lock is taken only while the instance is still null.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives DeviceIdLoader's result; a success overwrites any OAID already stored by the SDK
     * listener, while a failure leaves the cached oaid as it was.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            supported = true;
            OaidManager.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            supported = false;
        }
    };

    private static boolean isBrandSupported() {
        String brand = Build.MANUFACTURER;
        // A null or empty manufacturer counts as unsupported, so the SDK path is used.
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return brand.toLowerCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 93)) || brand.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[]{}, 154));
    }

    public int getSupportState() {
        // The state is computed at most once: a result of 2 is cached just like 0 or 1 and never
        // queried again.
        if (this.supportState == -1) {
            if (isBrandSupported()) {
                supportState = querySupportState(context);
            }
        }
        return supportState;
    }

    /**
     * 获取vaid
     */
    public String getVaid() {
        // Every call with an empty cache tries again; on the SDK path the value arrives later, so
        // this call may still return null.
        if (TextUtils.isEmpty(vaid)) {
            if (isBrandSupported()) {
                vaid = DeviceInfoHelper.getVaid(context);
            } else {
                loadIds(context);
            }
        }
        return vaid;
    }

    public void setContext(Context ctx) {
        // A null context, or one with no application context, is ignored and the previous context
        // is kept.
        if (ctx != null && ctx.getApplicationContext() != null) {
            this.context = ctx;
        }
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isBrandSupported()) {
                oaid = DeviceInfoHelper.getOaid(context);
            } else {
                loadIds(context);
            }
        }
        return oaid;
    }


    public void loadIds(final Context context) {
        if (loading) {
            return;
        }
        try {
            // 标识是否正在获取oaid
            loading = true;
            try {
                // If any of these classes cannot be loaded, the exception skips SDK
                // initialisation; DeviceIdLoader is still tried below.
                Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 182));
                Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                // The listener is a dynamic Proxy, so every method the SDK calls on it goes to
                // invoke, whatever its signature.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {

                    private void parseIds(Object supplier) {
                        if (supplier instanceof IdSupplier) {
                            IdSupplier ids = (IdSupplier) supplier;
                            try {
                                // An exception from either getter is swallowed, so oaid can end up
                                // set while vaid stays unset.
                                OaidManager.this.oaid = ids.getOAID();
                                vaid = ids.getVAID();
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The supplier is the only argument of a one-argument call or the second
                        // of a two-argument call; any call clears loading, even if it carried no
                        // ids.
                        if (args != null) {
                            if (args.length == 1) {
                                parseIds(args[0]);
                            } else if (args.length == 2) {
                                parseIds(args[1]);
                            }
                        }
                        // 完成获取oaid
                        loading = false;
                        return null;
                    }
                }));
            } catch (Throwable e) {
                // Clears the flag so that a later call can retry after the SDK classes or its
                // initialisation failed.
                loading = false;
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 87));
            }
            // Runs whether or not SDK initialisation succeeded; exceptions from it are swallowed
            // by the outer catch.
            DeviceIdLoader.loadOaid(context, callback);
        } catch (Exception e) {
        }
    }

    /**
     * 是否设备支持OAID
     * 是否支持（0为false;1为true,2为不清楚或未查询）
     */
    private int querySupportState(Context context) {
        // The status string is compared with two decrypted constants: a match with the first gives
        // 1, with the second 0, and anything else, including null or an exception, gives 2.
        try {
            String oaid = DeviceInfoHelper.getSupportStatus(context);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 71).equals(oaid)) {
                return 1;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 212).equals(oaid)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {

        }
        return 2;
    }
}
