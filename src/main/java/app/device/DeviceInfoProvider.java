package app.device;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import ms.bz.bd.c.Pgl.h1;
import ms.bz.bd.c.Pgl.n1;
import ms.bz.bd.c.Pgl.o0;
import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.pblb;
import ms.bz.bd.c.Pgl.pbly;
import ms.bz.bd.c.Pgl.pgla;
import ms.bz.bd.c.Pgl.q0;
import ms.bz.bd.c.Pgl.s0;

public final class DeviceInfoProvider {

    public static void registerAll() {
        pblb.OOOO(268435457, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                Context context = pgla.o0OOO0o().oo0OOO0();
                try {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    Point outPoint = new Point();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        display.getRealSize(outPoint);
                        p0.o0OOO0o = outPoint.x;
                        p0.o0ooOOoo = outPoint.y;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        display.getSize(outPoint);
                        p0.o0OOO0o = outPoint.x;
                        p0.o0ooOOoo = outPoint.y;
                    } else {
                        p0.o0OOO0o = display.getWidth();
                        p0.o0ooOOoo = display.getHeight();
                    }
                } catch (Throwable e) {
                }
                return p0.o0OOO0o + "" + p0.o0ooOOoo;
            }
        });
        pblb.OOOO(268435458, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return "";
            }
        });
        pblb.OOOO(268435459, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return "";
            }
        });
        pblb.OOOO(268435460, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return o0.o0OOO0o(pgla.o0OOO0o().oo0OOO0());
            }
        });
        pblb.OOOO(268435461, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return o0.o0ooOOoo(pgla.o0OOO0o().oo0OOO0());
            }
        });
        pblb.OOOO(268435462, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return h1.o0OOO0o();
            }
        });
        pblb.OOOO(268435463, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return q0.oo0OOO0(pgla.o0OOO0o().oo0OOO0());
            }
        });
        pblb.OOOO(268435464, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                Context context = pgla.o0OOO0o().oo0OOO0();
                String bssid = null;
                String ssid = null;
                String rssi = null;
                // the connection fields are read reflectively; a failure keeps the values read so far
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    Class<?> wi = wifiInfo.getClass();
                    Method declaredMethod1 = wi.getDeclaredMethod(new String(pbly.OOOO("")));
                    declaredMethod1.setAccessible(true);
                    ssid = (String) declaredMethod1.invoke(wifiInfo);
                    Method declaredMethod2 = wi.getDeclaredMethod(new String(pbly.OOOO("")));
                    declaredMethod2.setAccessible(true);
                    bssid = (String) declaredMethod2.invoke(wifiInfo);
                    Method declaredMethod3 = wi.getDeclaredMethod(new String(pbly.OOOO("")));
                    declaredMethod3.setAccessible(true);
                    rssi = Integer.toString((Integer) declaredMethod3.invoke(wifiInfo));
                } catch (Throwable e) {
                }
                String bssidText = n1.o0OOO0o(bssid);
                String ssidText = n1.o0OOO0o(ssid);
                String rssiText = n1.o0OOO0o(rssi);
                StringBuilder sb = new StringBuilder();
                if (ssidText != null && ssidText.length() > 0) {
                    ssidText = ssidText.trim();
                } else {
                    ssidText = "null";
                }
                sb.append(ssidText);
                sb.append("");
                if (bssidText != null && bssidText.length() > 0) {
                    bssidText = bssidText.trim();
                } else {
                    bssidText = "null";
                }
                sb.append(bssidText);
                sb.append("");
                if (rssiText != null && rssiText.length() > 0) {
                    rssiText = rssiText.trim();
                } else {
                    rssiText = "";
                }
                sb.append(rssiText);
                sb.append("");
                return sb.toString().trim();
            }
        });
        pblb.OOOO(268435465, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return q0.o0OOO0o(pgla.o0OOO0o().oo0OOO0());
            }
        });
        pblb.OOOO(268435466, new pblb.pgla() {
            public OverlayListener overlayListener = null;

            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                Context context = pgla.o0OOO0o().oo0OOO0();
                if (overlayListener == null) {
                    synchronized (this) {
                        if (overlayListener == null) {
                            overlayListener = new OverlayListener(context);
                            overlayListener.register();
                        }
                    }
                }
                return null;
            }
        });
        pblb.OOOO(268435467, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                s0.oo0OOO0(pgla.o0OOO0o().oo0OOO0());
                return null;
            }
        });
        pblb.OOOO(268435468, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return s0.oo0OOO0(pgla.o0OOO0o().oo0OOO0()).o0OOO0o();
            }
        });
        pblb.OOOO(268435469, new pblb.pgla() {
            @Override
            public Object o0ooOOoo(int what, long arg1, String arg2, Object obj) throws Throwable {
                return q0.o0ooOOoo(pgla.o0OOO0o().oo0OOO0());
            }
        });
    }
}
