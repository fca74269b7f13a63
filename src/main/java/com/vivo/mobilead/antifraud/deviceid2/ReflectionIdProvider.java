/*
 * Obtains an identifier by loading a class by a decoded name and creating it with its no-argument
 * constructor. It then invokes a decoded method that takes a Context and returns the result.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.reflect.Method;

public final class ReflectionIdProvider extends DeviceIdProvider {

    private Context context;

    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Class idClass;
        Object object;
        // If the class cannot be found or instantiated, the method returns an empty string before
        // any method lookup.
        try {
            idClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0x62));
            object = idClass.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 0x06);
        try {
            Method method = idClass.getMethod(methodName, new Class[]{Context.class});
            object = method.invoke(object, context);
            // A non-String result throws ClassCastException, which is caught and yields an empty
            // string. A null result is returned as null.
            return (String) object;
        } catch (Exception e) {
        }
        return "";
    }
}
