/*
 * Holds one reflective call, a Method and its arguments, captured now and replayed later on
 * whatever sdk object invoke receives. A success is only logged; a failure is logged and sent to
 * the proxy client's onCrash, except for one method name.
 */
package com.vivo.unionsdk.sdk.invoke;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectInvoker {
    // sdk接口对应的方法
    private Method method;
    // sdk接口的入参
    private Object[] args;

    public ReflectInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * 对传入的sdk做接口调用操作
     * @param sdk sdk接口
     */
    public void invoke(Object sdk) {
        try {
            // Any return value is discarded; an exception thrown inside the target method reaches
            // the catch wrapped in an InvocationTargetException.
            method.invoke(sdk, args);
            String tag = Base64DecryptUtils.decrypt(new byte[]{  },50);
            LOG.d(tag, HexDecryptUtils.decrypt(new byte[]{  },149) + method.getName());
        } catch (Throwable e) {
            String format = HexDecryptUtils.decrypt(new byte[]{  },200);
            String msg = format + method.getName();
            String tag = Base64DecryptUtils.decrypt(new byte[]{  },194);
            LOG.d(tag, msg);
            String nameInit = method.getName();
            String nameInitSdk = HexDecryptUtils.decrypt(new byte[]{  },41);
            // A failure in the method whose name equals this decrypted value stops here and is not
            // reported as a crash.
            if (nameInitSdk.equals(nameInit)) {
                return;
            }
            SdkInitializer.getInstance().getProxyClient().onCrash(e);
        }
    }
}
