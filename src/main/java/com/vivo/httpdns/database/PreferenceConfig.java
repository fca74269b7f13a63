/*
 * Binds the annotated fields of a subclass to a SharedPreferences file through reflection. The
 * constructor picks the file name from the class-level PrefEntry annotation, the given name, or
 * both. readAll scans the PrefField fields once, stores each field's key, group, type and starting
 * value in a FieldParam, then copies stored values into the fields. apply and commit go the other
 * way, staging the field values of one group or of all groups in an Editor. String fields in
 * GROUP_ENCRYPT are AES-encrypted on write and decrypted on read, and mLock keeps readAll, apply
 * and commit from interleaving.
 */
package com.vivo.httpdns.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.device.AesCrypto;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 基础设置处理逻辑抽象类
 *
 */
public abstract class PreferenceConfig {
    private static final String TAG = null;

    /**
     * 未定义的类型
     */
    private static final int TYPE_Un_know = 0;

    /**
     * 类型为String
     */
    private static final int TYPE_String = 1;

    /**
     * 类型为boolean
     */
    private static final int TYPE_boolean = 2;

    /**
     * 类型为short
     */
    private static final int TYPE_short = 3;

    /**
     * 类型为int
     */
    private static final int TYPE_int = 4;

    /**
     * 类型为long
     */
    private static final int TYPE_long = 5;

    /**
     * 类型为float
     */
    private static final int TYPE_float = 6;

    /**
     * 类型为Set
     */
    private static final int TYPE_StringSet = 7;

    /**
     * 默认分组
     */
    private static final int GROUP_PRIORITY = 0;

    /**
     * 需要做加密的分组
     */
    public static final int GROUP_ENCRYPT = 1;

    /**
     * 所有分组
     */
    private static final int GROUP_ALL = -1;

    /**
     * Preference所在类的注解 此注解指明配置文件的名称.
     *
     */
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefEntry {
        // An empty value counts as no entry name, so the constructor then needs a non-empty
        // preferenceName or it throws.
        String value() default "";
    }

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * Preference
     */
    private SharedPreferences mPreference;

    /**
     * 配置文件的名称.
     */
    private String mFileName;

    /**
     * Held by readAll, apply and commit so that building mKeyValues, loading fields and staging
     * edits never overlap; toString does not take it.
     */
    private final Object mLock = new Object();

    /**
     * 是否已拉取value
     */
    private boolean mFetchDefaultValue;

    /**
     * Preference中存在的变量
     *
     * @see PrefField
     */
    private Map<String, FieldParam> mKeyValues;

    /**
     * Preference中的变量配置注解，其中参数group为变量分组。
     * 每个变量均属于某个组，更新数据可以选择更新某一组数据或者全组更新。
     *
     * @see PrefEntry
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefField {
        /**
         * 该变量存储的属性Key值
         */
        String value() default "";

        /**
         * 变量所属分组{@link #GROUP_PRIORITY #GROUP_ALL}
         */
        int group() default GROUP_PRIORITY;
    }

    /**
     * Sets no context, file name or preferences; only the two-argument constructor opens a
     * SharedPreferences file.
     */
    public PreferenceConfig() {
    }

    /**
     * 构造函数
     *
     * @param context         application
     * @param preferenceName  配置文件的名称。
     */
    public PreferenceConfig(Context context, String preferenceName) {
        this.mContext = context;
        mFetchDefaultValue = false;
        // Taken from the nearest annotated class in the hierarchy, or empty if none is annotated.
        String entryValue = getEntryName();
        // With both names present the file is the entry name, a fixed separator, then
        // preferenceName; with only one present that one is used alone.
        if (!TextUtils.isEmpty(preferenceName)) {
            if (!TextUtils.isEmpty(entryValue)) {
                this.mFileName = entryValue + HexDecryptUtils.decrypt(new byte[]{}, 179) + preferenceName;
            } else {
                this.mFileName = preferenceName;
            }
        } else {
            this.mFileName = entryValue;
        }
        // When neither name is given the name stays empty, and construction fails before any file
        // is opened.
        if (TextUtils.isEmpty(this.mFileName)) {
            throw new IllegalAccessError(HexDecryptUtils.decrypt(new byte[]{}, 80));
        }
        // Opened once here and reused by every read and Editor afterwards.
        mPreference = context.getSharedPreferences(this.mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Walks from the runtime class up to, but not including, PreferenceConfig. The first class
     * carrying PrefEntry wins, so a subclass annotation overrides one on its superclass.
     */
    private String getEntryName() {
        PrefEntry entry;
        Class<?> clazz = this.getClass();
        String value = "";
        do {
            if (clazz.isAnnotationPresent(PrefEntry.class)) {
                entry = clazz.getAnnotation(PrefEntry.class);
                if (entry != null) {
                    value = entry.value();
                    break;
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != PreferenceConfig.class);
        return value;
    }

    /**
     * Matches the declared field type exactly, so a boxed Integer, a HashSet or any other unlisted
     * type throws IllegalArgumentException during the scan. A Set field is read and written as a
     * set of Strings.
     */
    private int getClassType(Class<?> cls) {
        int type;
        if (cls == String.class) {
            type = TYPE_String;
        } else if (cls == boolean.class) {
            type = TYPE_boolean;
        } else if (cls == short.class) {
            type = TYPE_short;
        } else if (cls == int.class) {
            type = TYPE_int;
        } else if (cls == long.class) {
            type = TYPE_long;
        } else if (cls == float.class) {
            type = TYPE_float;
        } else if (cls == Set.class) {
            type = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 236) + cls.getName());
        }
        return type;
    }

    /**
     * 读取Preference内所有的定义变量
     *
     */
    private Map<String, FieldParam> initKeyParams() {
        // Collects fields from the subclass up to just below PreferenceConfig. A field whose key
        // is empty is skipped, and a key repeated anywhere in the hierarchy throws, so every key
        // maps to exactly one field.
        Class<?> clazz = this.getClass();
        Map<String, FieldParam> keyValues = new HashMap<String, FieldParam>();
        do {
            Field[] fields = clazz.getDeclaredFields();
            int group, type;
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefField.class)) {
                    PrefField prefField = field.getAnnotation(PrefField.class);
                    String key = prefField.value();
                    group = prefField.group();
                    if (!TextUtils.isEmpty(key)) {
                        if (!keyValues.containsKey(key)) {
                            type = getClassType(field.getType());
                            // The field's current value becomes the default that read falls back
                            // to when the key is absent from the file.
                            keyValues.put(key, new FieldParam(group, field, type, get(field)));
                        } else {
                            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 196) + key + HexDecryptUtils.decrypt(new byte[]{}, 225));
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != PreferenceConfig.class);
        return keyValues;
    }

    /**
     * Retrieve a value of the given type from the preferences.
     * An int or long value stored with the other type is read back as that type.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue.
     */
    private Object read(String key, int type, Object defaultValue) {
        // Each type code picks the matching SharedPreferences getter, casting the default to that
        // type. An unknown code returns null.
        Object value = null;
        switch (type) {
            case TYPE_String:
                value = mPreference.getString(key, (String) defaultValue);
                break;
            case TYPE_boolean:
                value = mPreference.getBoolean(key, (Boolean) defaultValue);
                break;
            case TYPE_short:
                // A short is stored as an int and narrowed on the way back, so a stored 70000
                // comes back as 4464.
                value = (short) mPreference.getInt(key, (Short) defaultValue);
                break;
            case TYPE_int:
                try {
                    value = mPreference.getInt(key, (Integer) defaultValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.logEnabled) {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 185) + key + Base64DecryptUtils.decrypt(new byte[]{}, 28) + type;
                        HttpDnsLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 243), message, e);
                    }
                    // The default is widened for the long retry, so an Integer default of 5
                    // becomes 5L.
                    long defaultVal = 0L;
                    if (defaultValue instanceof Integer) {
                        defaultVal = (long) (Integer) defaultValue;
                    } else if (defaultValue instanceof Long) {
                        defaultVal = (Long) defaultValue;
                    }
                    value = mPreference.getLong(key, defaultVal);
                }
                break;
            case TYPE_long:
                try {
                    value = mPreference.getLong(key, (Long) defaultValue);
                } catch (ClassCastException e) {
                    if (HttpDnsLogger.logEnabled) {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 9) + key + HexDecryptUtils.decrypt(new byte[]{}, 53) + type;
                        HttpDnsLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 237), message, e);
                    }
                    // intValue keeps only the low 32 bits, so a Long default of 5000000000 becomes
                    // 705032704 for the int retry.
                    int defaultVal = 0;
                    if (defaultValue instanceof Long) {
                        defaultVal = ((Long) defaultValue).intValue();
                    } else if (defaultValue instanceof Integer) {
                        defaultVal = (Integer) defaultValue;
                    }
                    value = mPreference.getInt(key, defaultVal);
                }
                break;
            case TYPE_float:
                value = mPreference.getFloat(key, (Float) defaultValue);
                break;
            case TYPE_StringSet:
                value = mPreference.getStringSet(key, (Set) defaultValue);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 获取field中的数值
     *
     */
    private Object get(Field field) {
        // Any reflective failure is swallowed and yields null, which callers handle like an unset
        // field.
        Object object = null;
        try {
            field.setAccessible(true);
            object = field.get(this);
        } catch (Throwable e) {
        }
        return object;
    }

    /**
     * Mirrors read: a short is widened and stored with putInt, which is why read takes it back
     * through getInt. An unknown type code writes nothing.
     */
    private void write(Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Short) value);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
    }

    /**
     * 构建Editor，若参数group为GROUP_ALL则根据所有变量构建，否则只构建该分组的变量
     * {@link #apply()} & {@link #commit()}均调用此方法
     *
     */
    private Editor update(int group) {
        // Returns null until readAll has built mKeyValues, so before that apply does nothing and
        // commit returns false. It only stages changes; the caller applies or commits the Editor.
        Editor editor = null;
        if (mKeyValues != null) {
            editor = mPreference.edit();
            Set<Map.Entry<String, FieldParam>> entrys = mKeyValues
                    .entrySet();
            String key;
            FieldParam param;
            for (Map.Entry<String, FieldParam> entry : entrys) {
                key = entry.getKey();
                param = entry.getValue();
                // GROUP_ALL matches every field, and any other value matches only fields declared
                // with that group.
                if ((group == GROUP_ALL) || (FieldParam.getGroup(param) == group)) {
                    Object value = get(FieldParam.getField(param));
                    if (value != null) {
                        // An encrypted String that is empty is not written, so whatever the file
                        // already held for that key stays. If encryption throws, the error is
                        // logged and that key is skipped; the continue keeps the plain value from
                        // being written in either case.
                        if (FieldParam.getGroup(param) == GROUP_ENCRYPT && FieldParam.getType(param) == TYPE_String) {
                            if (!TextUtils.isEmpty((String) value)) {
                                try {
                                    String encrypted = AesCrypto.encryptAes((String) value, HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 207));
                                    write(editor, key, FieldParam.getType(param), encrypted);
                                } catch (Exception e) {
                                    if (HttpDnsLogger.logEnabled) {
                                        String message = HexDecryptUtils.decrypt(new byte[]{}, 193) + FieldParam.getField(param).getName();
                                        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 181), message, e);
                                    }
                                }
                            }
                            continue;
                        } else {
                            write(editor, key, FieldParam.getType(param), value);
                        }
                    } else {
                        // A null String or Set reaches the Editor as null, which SharedPreferences
                        // treats as removing the key.
                        write(editor, key, FieldParam.getType(param), value);
                        continue;
                    }
                }
            }
        }
        return editor;
    }

    /**
     * Set a field value, ignoring any failure.
     *
     */
    private void set(Field field, Object baseValue) {
        // Failures such as a value whose type does not fit the field are swallowed, leaving the
        // field unchanged.
        try {
            field.setAccessible(true);
            field.set(this, baseValue);
        } catch (Throwable e) {
        }
    }

    /**
     * Write back the default values to Preference from the fields.
     * 提交本地变量的值至配置文件
     *
     */
    public void apply() {
        // Stages every group and writes asynchronously through Editor.apply, without reporting
        // success.
        apply(GROUP_ALL);
    }

    /**
     * Write back the default values to Preference from the fields.
     * 提交本地变量的值至配置文件
     *
     */
    public boolean commit() {
        // Stages every group and writes synchronously, returning the Editor's result.
        return commit(GROUP_ALL);
    }

    /**
     * read all key-value pair from preference to memory
     * 读取配置文件至本地（内存） 本地变量需预先定义并标注 {@link #mKeyValues}
     *
     */
    public PreferenceConfig readAll() {
        // Uses the defaults captured at the first scan rather than the fields' current values.
        return readAll(false);
    }

    /**
     * convert all key-value pair which comes from preference to string
     *
     */
    public String toSimpleString() {
        // Lists field names and values only, without preference keys or the file name.
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * 注解变量的分组、字段、类型及默认值
     *
     */
    public static class FieldParam {
        /**
         * Group, field and type are fixed at the scan. Only the default value can change, through
         * setValue.
         */
        private final int group;

        private final Field field;

        private final int type;

        /**
         * Default handed to read; first taken from the field during the scan and refreshed only by
         * readAll(true).
         */
        private Object value;

        private FieldParam(int group, Field field, int type, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.value = value;
        }

        public static Object getValue(FieldParam fieldParam) {
            return fieldParam.value;
        }

        public static Field getField(FieldParam fieldParam) {
            return fieldParam.field;
        }

        public static int getType(FieldParam fieldParam) {
            return fieldParam.type;
        }

        public static int getGroup(FieldParam fieldParam) {
            return fieldParam.group;
        }

        public static Object setValue(FieldParam fieldParam, Object value) {
            fieldParam.value = value;
            return fieldParam.value;
        }
    }

    /**
     * 异步提交指定分组的变量至配置文件
     *
     */
    public void apply(int group) {
        // Editor.apply returns at once and writes to disk later.
        synchronized (mLock) {
            Editor editor = update(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * 同步提交指定分组的变量至配置文件
     *
     */
    public boolean commit(int group) {
        // False means nothing has been scanned yet or the write failed.
        synchronized (mLock) {
            Editor editor = update(group);
            if (editor != null) {
                return editor.commit();
            }
            return false;
        }
    }

    /**
     * Loads the file into the fields only once. After a full pass mFetchDefaultValue is true, so
     * later calls, even with fetch set, return this without reading again. This must run before
     * apply or commit can write anything.
     */
    public PreferenceConfig readAll(boolean fetch) {
        PreferenceConfig result;
        synchronized (mLock) {
            // The scan runs lazily on the first call and is kept for the object's lifetime.
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            String key;
            FieldParam param;
            if (!mFetchDefaultValue) {
                Set<Map.Entry<String, FieldParam>> entries = mKeyValues.entrySet();
                for (Map.Entry<String, FieldParam> entry : entries) {
                    key = entry.getKey();
                    param = entry.getValue();
                    // With fetch set, the fields' current values replace the stored defaults
                    // before each key is read.
                    if (fetch) {
                        FieldParam.setValue(param, get(FieldParam.getField(param)));
                    }
                    Object map = read(key, FieldParam.getType(param), FieldParam.getValue(param));
                    // The check compares references. For an absent String or Set key the getter
                    // hands back the default object itself, so that case skips decryption and
                    // simply sets the default again.
                    if (map != null && map != FieldParam.getValue(param)) {
                        // A stored encrypted String is decrypted into the field. If decryption
                        // throws, the error is logged and the field keeps its current value.
                        if (FieldParam.getGroup(param) == GROUP_ENCRYPT && FieldParam.getType(param) == TYPE_String) {
                            try {
                                String temp = AesCrypto.decryptAes((String) map, HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 224));
                                set(FieldParam.getField(param), temp);
                            } catch (Exception e) {
                                if (HttpDnsLogger.logEnabled) {
                                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 29);
                                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 50)
                                            + FieldParam.getField(param).getName();
                                    HttpDnsLogger.error(tag, log, e);
                                }
                            }
                        } else {
                            set(FieldParam.getField(param), map);
                        }
                    } else {
                        set(FieldParam.getField(param), map);
                    }
                }
                // Set only after every key is loaded. An exception thrown by a getter leaves it
                // false, so the next call scans the keys again.
                mFetchDefaultValue = true;
            }
            result = this;
        }
        return result;
    }

    /**
     * toString inner method
     *
     */
    private String toStringInner(boolean simple) {
        // Prints the fields' current values, not what is stored in the file. Before readAll has
        // run mKeyValues is null and no fields appear, and the order of fields follows HashMap
        // iteration.
        StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 61));
        if (mKeyValues != null) {
            Set<Map.Entry<String, FieldParam>> entries = mKeyValues
                    .entrySet();
            for (Map.Entry<String, FieldParam> entry : entries) {
                String key = entry.getKey();
                FieldParam param = entry.getValue();
                builder.append(FieldParam.getField(param).getName());
                if (!simple) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                    builder.append(key);
                }
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 195));
                Object value = get(FieldParam.getField(param));
                if (!(value instanceof Set)) {
                    builder.append(value);
                } else {
                    builder.append(value.toString());
                }
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            }
        }
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 151));
        // The full form adds the preference file name after the field list.
        if (!simple) {
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            builder.append(mFileName);
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 226));
        }
        return builder.toString();
    }
}
