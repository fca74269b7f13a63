package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.report.AdSdkManager;

/**
 * The app's key-value store, kept in SharedPreferences. Like an MMKV store, reading a key as another type
 * than it was written with gives the default instead of failing.
 */
public final class MmkvStorage {

    private static final Store defaultStore = new Store("mmkv_storage");

    public static Store getMMKV() {
        return defaultStore;
    }

    public static int getInt(String key, int defValue) {
        return defaultStore.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        defaultStore.putInt(key, value);
    }

    public static String getString(String key, String defValue) {
        return defaultStore.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        defaultStore.putString(key, value);
    }

    public static long getLong(String key, long defValue) {
        return defaultStore.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        defaultStore.putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return defaultStore.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        defaultStore.putBoolean(key, value);
    }

    /** One named store; its preferences are opened on first use, once the app's context is known. */
    public static final class Store {
        private final String name;
        private SharedPreferences prefs;

        Store(String name) {
            this.name = name;
        }

        private synchronized SharedPreferences prefs() {
            if (prefs == null) {
                prefs = AdSdkManager.getSharedInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            return prefs;
        }

        public int getInt(String key, int defValue) {
            try {
                return prefs().getInt(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        public String getString(String key, String defValue) {
            try {
                return prefs().getString(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            try {
                return prefs().getLong(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            try {
                return prefs().getBoolean(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }

        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }
    }
}
