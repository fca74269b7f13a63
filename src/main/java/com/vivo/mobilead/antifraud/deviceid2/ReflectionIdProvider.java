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
        Class localClass;
        Object localObject;
        try {
            localClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0x62));
            localObject = localClass.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 0x06);
        try {
            Method localMethod = localClass.getMethod(methodName, new Class[]{Context.class});
            localObject = localMethod.invoke(localObject, context);
            return (String) localObject;
        } catch (Exception e) {
        }
        return "";
    }
}
