package com.vivo.unionsdk.sdk.invoke;

import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCallQueueTest {

    /** Calls made before a client is ready are replayed on it in order; past 100 they are dropped. */
    @Test
    public void replaysTheFirstHundredCallsInOrder() throws Exception {
        SdkCallQueue queue = new SdkCallQueue();
        Method query = ISdkClient.class.getMethod("queryOrderResult", String.class);
        // 101 calls is one past the 100 kept, so the call with argument "100" is the one dropped.
        for (int i = 0; i < 101; i++) {
            queue.enqueue(new ReflectInvoker(query, new Object[]{String.valueOf(i)}));
        }
        final List<String> calls = new ArrayList<>();
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
                new Class[]{ISdkClient.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Records the name plus the single argument, e.g. queryOrderResult7, so
                        // the order can be checked.
                        calls.add(method.getName() + (args != null && args.length == 1 ? args[0] : ""));
                        return null;
                    }
                });
        // init calls initSdk on the client first, then replays the queue.
        queue.init(client, RuntimeEnvironment.getApplication(), "1000", new HashMap<String, String>(), null, null);
        // Lets anything posted to the main looper run before counting.
        ShadowLooper.idleMainLooper();
        // 101 is initSdk plus queued calls 0 to 99.
        assertEquals(101, calls.size());
        assertEquals("initSdk", calls.get(0));
        assertEquals("queryOrderResult0", calls.get(1));
        assertEquals("queryOrderResult99", calls.get(100));
    }
}
