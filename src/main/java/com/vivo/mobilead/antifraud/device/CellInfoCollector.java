package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.log.ReflectUtils;
import com.vivo.mobilead.antifraud.log.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class CellInfoCollector {
    private Object telephonyManager = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                this.context = appContext;
                this.telephonyManager = ReflectUtils.callMethod(appContext, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 202)), new Class[]{String.class}, new Object[]{});
            }
        } catch (Exception e) {
        }
    }

    private static int invokeIntMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getDeclaredMethod(methodName);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return ((Integer) method.invoke(target, args)).intValue();
    }

    // Converts the first usable entry of the list into a CellLocation.
    private CellLocation parseCellInfoList(List<?> cellInfoList) {
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        int type = 0;
        GsmCellLocation result = null;
        CdmaCellLocation cdmaResult = null;

        for (int i = 0; i < cellInfoList.size(); i++) {
            Object cellInfoObject = cellInfoList.get(i);
            if (cellInfoObject != null) {
                try {
                    Class<?> cellInfoGsmClass = classLoader.loadClass(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 152)));
                    Class<?> cellInfoWcdmaClass = classLoader.loadClass(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 173)));
                    Class<?> cellInfoLteClass = classLoader.loadClass(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
                    Class<?> cellInfoCdmaClass = classLoader.loadClass(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 20)));
                    if (cellInfoGsmClass.isInstance(cellInfoObject)) {
                        type = 1;
                    } else if (cellInfoWcdmaClass.isInstance(cellInfoObject)) {
                        type = 2;
                    } else if (cellInfoLteClass.isInstance(cellInfoObject)) {
                        type = 3;
                    } else if (cellInfoCdmaClass.isInstance(cellInfoObject)) {
                        type = 4;
                    } else {
                        type = 0;
                    }

                    if (type <= 0) {
                        continue;
                    }
                    Object obj = type == 1 ? cellInfoGsmClass.cast(cellInfoObject) : type == 2 ? cellInfoWcdmaClass.cast(cellInfoObject) : type == 3 ? cellInfoLteClass.cast(cellInfoObject) : cellInfoCdmaClass.cast(cellInfoObject);
                    Object cellIdentity = invokeMethod(obj, StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 123)));
                    if (cellIdentity == null) {
                        continue;
                    }

                    if (type == 4) {
                        cdmaResult = new CdmaCellLocation();
                        int systemId1 = invokeIntMethod(cellIdentity, StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
                        int networkId1 = invokeIntMethod(cellIdentity, StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 85)));
                        int baseStationId = invokeIntMethod(cellIdentity, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 222)));
                        int longitude1 = invokeIntMethod(cellIdentity, StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                        int latitude1 = invokeIntMethod(cellIdentity, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 82)));
                        cdmaResult.setCellLocationData(baseStationId, latitude1, longitude1, systemId1, networkId1);
                        break;
                    }
                    int lac;
                    int cid;
                    if (type == 3) {
                        lac = invokeIntMethod(cellIdentity, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 62)));
                        cid = invokeIntMethod(cellIdentity, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 7)));
                        result = new GsmCellLocation();
                    } else {
                        lac = invokeIntMethod(cellIdentity, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 107)));
                        cid = invokeIntMethod(cellIdentity, StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
                        result = new GsmCellLocation();
                    }
                    result.setLacAndCid(lac, cid);
                    break;
                } catch (Exception e) {
                }
            }
        }
        if (type == 4) {
            return cdmaResult;
        }
        return result;
    }

    private Object getSystemServiceByName(String service) {
        try {
            Object temp = this.context;
            if (temp != null) {
                return ReflectUtils.callMethod(((Context) temp).getApplicationContext(), StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 69)), new Class[]{String.class}, new Object[]{service});
            }
        } catch (Exception e) {
        }
        return null;
    }

    private Object getTelephonyService() {
        String temp = null;
        switch (detectPhoneType()) {
            case 0:
                temp = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                break;
            case 1:
                temp = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                break;
            case 2:
                temp = HexDecryptUtils.decrypt(new byte[]{}, 144);
                break;
            default:
                return null;
        }
        return getSystemServiceByName(StringUtils.hexToText(temp));
    }

    private Class<?> loadTelephonyClass() {
        String temp = null;
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        switch (detectPhoneType()) {
            case 0:
                temp = StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 112));
                break;
            case 1:
                temp = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 170));
                break;
            case 2:
                temp = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 196));
                break;
            default:
                temp = null;
                break;
        }
        try {
            return cl.loadClass(temp);
        } catch (Exception e) {
            return null;
        }
    }

    // 1 or 2 depending on which class can be found, 0 if neither, -1001 if the lookup is denied.
    private static int detectPhoneType() {
        try {
            Class.forName(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 135)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 122)));
                return 2;
            } catch (SecurityException denied) {
                return -1001;
            } catch (Exception notFound) {
                return 0;
            }
        }
    }

    private static Object invokeMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = target.getClass();
        Class<?>[] parameterTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            parameterTypes[i] = args[i].getClass();
            if (parameterTypes[i] == Integer.class) {
                parameterTypes[i] = Integer.TYPE;
            }
        }
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(target, args);
    }

    // Tries several lookups on the service in turn until one yields a location.
    private CellLocation getCellLocation() {
        try {
            Object location;
            String temp;
            switch (detectPhoneType()) {
                case 0:
                    temp = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    location = getSystemServiceByName(StringUtils.hexToText(temp));
                    break;
                case 1:
                    temp = Base64DecryptUtils.decrypt(new byte[]{}, 224);
                    location = getSystemServiceByName(StringUtils.hexToText(temp));
                    break;
                case 2:
                    temp = HexDecryptUtils.decrypt(new byte[]{}, 159);
                    location = getSystemServiceByName(StringUtils.hexToText(temp));
                    break;
                default:
                    location = null;
                    break;
            }
            if (location == null) {
                return null;
            }
            Class<?> clazz = loadTelephonyClass();

            Object cellLocation;
            if (clazz.isInstance(location)) {
                Object manager = clazz.cast(location);
                String methodName = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 168));
                cellLocation = null;
                try {
                    cellLocation = invokeMethod(manager, methodName);
                } catch (Exception e) {
                }
                if (cellLocation == null) {
                    try {
                        cellLocation = invokeMethod(manager, methodName, Integer.valueOf(0));
                        if (cellLocation == null) {
                            cellLocation = invokeMethod(manager, methodName, Integer.valueOf(1));
                        }
                    } catch (Exception e) {
                    }
                }
                if (cellLocation == null) {
                    String indexedMethodName = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 84));
                    try {
                        cellLocation = invokeMethod(manager, indexedMethodName, Integer.valueOf(1));
                    } catch (Exception e) {
                    }
                }
                if (cellLocation == null) {
                    String listMethodName = StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 13));
                    List<?> cellInfoList = null;
                    try {
                        cellInfoList = (List<?>) invokeMethod(manager, listMethodName);
                    } catch (Exception e) {
                    }
                    cellLocation = parseCellInfoList(cellInfoList);
                }
            } else {
                cellLocation = null;
            }
            if (cellLocation != null) {
                return (CellLocation) cellLocation;
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Returns an empty map when neither permission is granted; on failure only the error entry is added.
    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> hintMap = new HashMap<>();
        String noPermissionHint = "";
        try {
            PackageManager pm = this.context.getPackageManager();
            int phonePerm = pm.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 128), this.context.getPackageName());
            int locationPerm = pm.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 191), this.context.getPackageName());
            if (phonePerm != 0 && locationPerm != 0) {
                return hintMap;
            }
            noPermissionHint = StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            CellLocation location = getCellLocation();
            if (location == null && this.telephonyManager != null) {
                location = (CellLocation) ReflectUtils.callMethod(this.telephonyManager, StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 118)));
            }
            if (location != null) {
                if (location instanceof GsmCellLocation) {
                    hintMap.put(HexDecryptUtils.decrypt(new byte[]{}, 11), StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 128)));
                    GsmCellLocation gsmInfo = (GsmCellLocation) location;
                    hintMap.put(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 68)), String.valueOf(gsmInfo.getCid()));
                    hintMap.put(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 140)), String.valueOf(gsmInfo.getLac()));
                } else if (location instanceof CdmaCellLocation) {
                    hintMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 161)));
                    CdmaCellLocation cdmaInfo = (CdmaCellLocation) location;
                    hintMap.put(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 153)), String.valueOf(cdmaInfo.getBaseStationId()));
                    hintMap.put(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 74)), String.valueOf(cdmaInfo.getNetworkId()));
                    hintMap.put(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 251)), String.valueOf(cdmaInfo.getSystemId()));
                    hintMap.put(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 160)), String.valueOf(cdmaInfo.getBaseStationLatitude()));
                    hintMap.put(StringUtils.hexToText(HexDecryptUtils.decrypt(new byte[]{}, 235)), String.valueOf(cdmaInfo.getBaseStationLongitude()));
                }
            }
            return hintMap;
        } catch (Exception e) {
            hintMap.put(HexDecryptUtils.decrypt(new byte[]{}, 133), noPermissionHint);
            return hintMap;
        }
    }
}
