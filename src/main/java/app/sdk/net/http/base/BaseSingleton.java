package app.sdk.net.http.base;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import app.util.MmkvStorage;

/**
 * Base of the app's singletons: one instance per subclass, made on first request, and the app's key-value store.
 */
public class BaseSingleton {

    private static final Map<Class<?>, BaseSingleton> instances = new HashMap<>();

    /**
     * Each instance takes its own reference to the key-value store when it is created.
     */
    public MmkvStorage.Store storage = MmkvStorage.getMMKV();

    /**
     * Synchronized because it both reads and fills the shared HashMap. A subclass needs a
     * no-argument constructor, which may be private because access is forced. If construction
     * fails, nothing is cached, so a later call tries again.
     */
    public static synchronized BaseSingleton getInstance(Class<? extends BaseSingleton> cls) {
        BaseSingleton instance = instances.get(cls);
        if (instance == null) {
            try {
                Constructor<? extends BaseSingleton> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
