package com.vivo.mobilead.antifraud.log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls methods and reads fields by name, for the readers of values with no public API.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Object callMethod(Object target, String name) throws Exception {
        return callMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object callMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, inherited ones included; anything else throws
        // NoSuchMethodException.
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // Read with a null target, so the field must be static.
        return field.get(null);
    }
}
