/*
 * Loads classes from a dex path, but sends names with a fixed prefix straight to a fallback
 * loader, and also retries there when its own lookup fails.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {

    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Prefix routing applies only after setFallbackLoader has been called and when the name is
        // non-empty; otherwise normal parent-first loading is used.
        if (fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(Base64DecryptUtils
                .decrypt(new byte[]{}, 206))) {
            return fallbackLoader.loadClass(name);
        }

        // Any Throwable from the normal lookup, not only ClassNotFoundException, sends the name on
        // to the fallback loader.
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable e) {
            String log = HexDecryptUtils.decrypt(new byte[]{}, 191) + name;
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 126), log);
            return fallbackLoader.loadClass(name);
        }
    }
}
