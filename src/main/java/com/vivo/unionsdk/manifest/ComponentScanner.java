/*
 * Builds a ComponentRegistry of the running app's own declared components by reading its installed
 * package file through a class loaded by name. scan looks up the app's ApplicationInfo, creates an
 * instance of a class named by a decoded string, and invokes a method on it with the package file
 * at sourceDir. It then reads list and bundle fields from the returned object and passes them to
 * the add helpers, which wrap the entries as ManifestComponent objects. Any failure along the way
 * is logged and makes the whole result null, never a partly filled registry.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Parses the app's own package via reflection and collects its declared components.
 */
public class ComponentScanner {
    /**
     * Returns null when the package lookup fails or when any reflective step throws, so callers
     * must handle null.
     */
    public static ComponentRegistry scan(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (appInfo == null) {
            return null;
        }

        try {
            ComponentRegistry registry = new ComponentRegistry();
            // Below Lollipop the constructor takes the file path and the method takes four
            // arguments. From Lollipop on, both use the shorter forms, so this one flag drives all
            // three branches below.
            boolean needAssetManager = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

            final Class<?>[] parameterTypes;
            final Object[] parameterValues;
            if (needAssetManager) {
                parameterTypes = new Class<?>[]{String.class};
                parameterValues = new Object[]{appInfo.sourceDir};
            } else {
                // Null arrays make instantiate use the no-argument constructor and call
                // newInstance() with no arguments.
                parameterTypes = null;
                parameterValues = null;
            }

            final Object assetManager = instantiate(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                    parameterTypes, parameterValues);

            final Method parsePackageMethod;
            if (needAssetManager) {
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 73);
                // The types must match the declared signature exactly, because getDeclaredMethod
                // matches the listed types exactly, not by assignability.
                parsePackageMethod =
                        getDeclaredMethod2(assetManager,
                                decrypt, File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 75);
                parsePackageMethod =
                        getDeclaredMethod2(assetManager, decrypt, File.class, int.class);
            }

            final Object pkg;
            if (needAssetManager) {
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                // The metrics are set to defaults first because the four-argument form takes a
                // DisplayMetrics; the trailing 0 fills the int parameter.
                pkg = parsePackageMethod.invoke(assetManager,
                        new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0);
            } else {
                pkg = parsePackageMethod.invoke(assetManager, new File(appInfo.sourceDir), 0);
            }

            // One helper serves both list fields, and the boolean decides whether the entries go
            // to activities or to receivers.
            addActivities(registry, getDeclaredField2(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 111)).get(pkg), false);
            addActivities(registry, getDeclaredField2(pkg, HexDecryptUtils.decrypt(new byte[]{}, 207)).get(pkg), true);
            addServices(registry, getDeclaredField2(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 103)).get(pkg));
            addNamedComponents(registry, (ArrayList<String>) getDeclaredField2(pkg, Base64DecryptUtils.decrypt(new byte[]{}, 128)).get(pkg));

            addBundle(registry, (Bundle) getDeclaredField2(pkg, HexDecryptUtils.decrypt(new byte[]{}, 220)).get(pkg));
            return registry;

        } catch (Exception e) {
            // Every lookup, invocation or cast failure ends here, so one missing field discards
            // everything gathered so far.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 215), e);
            return null;
        }
    }

    /**
     * getField finds public fields declared on the class or inherited from a superclass, unlike
     * getDeclaredField2.
     */
    private static Field getPublicField(final Object obj, final String fieldName) throws NoSuchFieldException {
        final Field object = obj.getClass().getField(fieldName);
        object.setAccessible(true);
        return object;
    }

    /**
     * Takes the name and theme from each element's info object plus its public filter list, then
     * files the result. A null list adds nothing, and receivers are also stored as
     * ActivityComponent objects.
     */
    private static void addActivities(final ComponentRegistry registry, final Object argActivities,
                                      boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        final ArrayList activities = (ArrayList) argActivities;
        if (activities == null) {
            return;
        }

        for (Object activity : activities) {
            final ActivityInfo info = (ActivityInfo) getDeclaredField2(activity, HexDecryptUtils.decrypt(new byte[]{}, 66)).get(activity);
            final ActivityComponent activityComponent = new ActivityComponent(info.name);
            activityComponent.setTheme(info.theme);

            // Read through the public-field lookup, so the field may be inherited from a
            // superclass of the element.
            final ArrayList<IntentFilter> filters = (ArrayList<IntentFilter>) getPublicField(activity, HexDecryptUtils.decrypt(new byte[]{}, 163)).get(activity);
            if (filters != null) {
                for (IntentFilter filter : filters) {
                    activityComponent.addIntentFilter(filter);
                }
            }
            if (isReceiver) {
                registry.addReceiver(activityComponent);
            } else {
                registry.addActivity(activityComponent);
            }
        }
    }

    /**
     * Only the name from each element's ServiceInfo is kept, with no theme or filters.
     */
    private static void addServices(final ComponentRegistry registry, final Object argServices) throws IllegalAccessException, NoSuchFieldException {
        final ArrayList services = (ArrayList) argServices;
        if (services == null) {
            return;
        }

        for (Object service : services) {
            final ServiceInfo info = (ServiceInfo) getDeclaredField2(service, Base64DecryptUtils.decrypt(new byte[]{}, 100)).get(service);
            registry.addService(new ManifestComponent(info.name));
        }
    }

    /**
     * Each name becomes its own component, and duplicates are passed on as they appear.
     */
    private static void addNamedComponents(final ComponentRegistry registry, final ArrayList<String> names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            registry.addNamedComponent(new ManifestComponent(name));
        }
    }

    private static void addBundle(final ComponentRegistry registry, final Bundle metaData) {
        if (metaData == null) {
            return;
        }
        registry.addMetaData(metaData);
    }

    //=====================REFLECT API=================================//

    private static Object instantiate(final String className,
                                      final Class<?>[] parameterTypes,
                                      final Object[] parameterValues) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Both arrays are expected to be null together or non-null together, since each is tested
        // separately.
        final Class<?> clazz = Class.forName(className);
        final Constructor<?> ctor = parameterTypes == null ?
                clazz.getDeclaredConstructor() : clazz.getDeclaredConstructor(parameterTypes);
        return parameterValues == null ? ctor.newInstance() : ctor.newInstance(parameterValues);
    }

    private static Method getDeclaredMethod2(final Object obj, final String methodName,
                                             final Class<?>... parameterTypes) throws NoSuchMethodException {

        // Searches only the runtime class itself, not its superclasses; setAccessible allows
        // non-public methods to be invoked.
        final Method object = obj.getClass().getDeclaredMethod(methodName, parameterTypes);
        object.setAccessible(true);
        return object;
    }

    private static Field getDeclaredField2(final Object obj, final String fieldName)
            throws NoSuchFieldException {
        // Looks for a field declared directly on the runtime class, non-public ones included, and
        // makes it accessible before returning it.
        Field object = obj.getClass().getDeclaredField(fieldName);
        if (object == null) {
            object = obj.getClass().getField(fieldName);
        }
        object.setAccessible(true);
        return object;
    }
}
