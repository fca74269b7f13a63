/*
 * Looks up strings by integer key from a shared static SparseArray that is filled on the first
 * getString or getStringOrDefault call. Both lookups treat an empty cache as "not built yet" and
 * call initTable first. The decode helpers each prepend a decoded string to an int's decimal text
 * and reparse the result, returning the input unchanged when that fails.
 */
package com.vivo.mobilead.unified.base.table;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdStringTable {
    /**
     * Empty until the first lookup; after that it holds exactly the keys put in initTable.
     */
    private static SparseArray<String> cache = new SparseArray<>();

    public static int decodeHexInt(int num) {
        try {
            // Parses the decoded prefix followed by num's decimal digits; any failure, including a
            // result outside int range, is swallowed and num comes back unchanged.
            num = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 241) + num);
        } catch (Exception ignore) {
        }
        return num;
    }

    public static int decodeBase64Int(int num) {
        try {
            num = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 217) + num);
        } catch (Exception ignore) {
        }
        return num;
    }

    public static int decodeHexInt203(int num) {
        try {
            num = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 203) + num);
        } catch (Exception ignore) {
        }
        return num;
    }

    public static int decodeHexInt191(int num) {
        try {
            num = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 191) + num);
        } catch (Exception ignore) {
        }
        return num;
    }

    public static String getString(int num) {
        // A size of 0 is the only signal that the table has not been built.
        if (cache.size() == 0) {
            initTable();
        }
        String value = cache.get(num);
        // A missing key and an empty stored value both fall back to a fixed decoded string.
        if (TextUtils.isEmpty(value)) {
            value = HexDecryptUtils.decrypt(new byte[]{}, 46);
        }
        return value;
    }

    public static int decodeHexInt204(int num) {
        try {
            num = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 204) + num);
        } catch (Exception ignore) {
        }
        return num;
    }

    public static String getStringOrDefault(int num, String defaultValue) {
        if (cache.size() == 0) {
            initTable();
        }
        String value = cache.get(num);
        // Same as getString, except the caller supplies the fallback for a missing or empty entry.
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * The keys are sparse (2, 4, 5 and 20001 to 20007 without 20004), which suits a SparseArray
     * better than a plain array.
     */
    private static void initTable() {
        cache.put(2, HexDecryptUtils.decrypt(new byte[]{}, 210));
        cache.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 30));
        cache.put(5, Base64DecryptUtils.decrypt(new byte[]{}, 229));
        cache.put(20001, Base64DecryptUtils.decrypt(new byte[]{}, 174));
        cache.put(20002, Base64DecryptUtils.decrypt(new byte[]{}, 244));
        cache.put(20003, Base64DecryptUtils.decrypt(new byte[]{}, 86));
        cache.put(20005, Base64DecryptUtils.decrypt(new byte[]{}, 62));
        cache.put(20006, Base64DecryptUtils.decrypt(new byte[]{}, 24));
        cache.put(20007, HexDecryptUtils.decrypt(new byte[]{}, 203));
    }

}
