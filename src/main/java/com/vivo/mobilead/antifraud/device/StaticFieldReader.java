/*
 * Reads fields of a class whose name is decrypted and hex-decoded at runtime, and returns their
 * values as strings keyed by lower-cased field name. Only fields whose names occur in a decrypted
 * name list are kept. includeExtra picks a different list and also adds one separately named
 * field. Every error is swallowed, so callers get whatever was collected before the failure.
 */
package com.vivo.mobilead.antifraud.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.antifraud.log.ReflectUtils;
import com.vivo.mobilead.antifraud.log.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldReader {
    public static HashMap<String, String> readStaticFields(boolean includeExtra) {
        HashMap<String, String> map = new HashMap<>();

        try {
            String className = StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 11));

            // 获取指定类的成员属性对象
            Field[] fields = ReflectUtils.getFields(className);

            String encodedNames;
            if (includeExtra) {
                // 额外读取一个指定的静态属性值
                try {
                    // This read has its own try, so a failure here still lets the field scan below
                    // run.
                    Object value = ReflectUtils.getFieldValue(className,
                            StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 136)));

                    if (value != null) {
                        map.put(StringUtils.hexToText(Base64DecryptUtils.decrypt(new byte[]{}, 175)), value.toString());
                    }

                } catch (Throwable e) {
                }

                // The two modes use different name lists, so includeExtra changes which fields are
                // matched, not only the one extra entry.
                encodedNames = Base64DecryptUtils.decrypt(new byte[]{}, 246);
            } else {
                encodedNames = Base64DecryptUtils.decrypt(new byte[]{}, 26);
            }

            // 只保留名称包含在该文本中的静态属性
            String wantedNames = StringUtils.hexToText(encodedNames);
            Field[] tempFields = fields;
            int fieldLen = fields.length;


            for (int i = 0; i < fieldLen; ++i) {
                Field field = tempFields[i];
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // contains is a substring test on the whole list text, so a short name matches if
                // it appears anywhere inside a longer listed name.
                if (wantedNames.contains(fieldName)) {
                    // get(null) needs a static field with a non-null value. Otherwise it throws,
                    // the outer catch ends the loop and earlier entries are kept.
                    map.put(fieldName, field.get((Object) null).toString());
                }
            }

        } catch (Exception e) {
        }

        return map;
    }
}
