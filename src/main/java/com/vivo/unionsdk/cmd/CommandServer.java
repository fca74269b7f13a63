package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.config.KeyValueStorage;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The service side's record of the packages that use the SDK: the app type each one registered with.
 */
public class CommandServer {
    private static CommandServer instance;
    private final KeyValueStorage storage;

    private CommandServer(Context context) {
        storage = new KeyValueStorage(context);
    }

    /**
     * The first call's context builds the instance, and later contexts are ignored.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** the app type a package registered with, -1 if it never did */
    public int getAppType(String pkg) {
        // Read as a string under "appType." plus the package. For package a.b, the key is
        // appType.a.b.
        return Helpers.stringToInt(storage.getString("appType." + pkg, null), -1);
    }
}
