/*
 * Checks whether any class name in a shared list can be loaded by reflection. isAvailable
 * delegates to hasClass, which stops at the first name Class.forName resolves and reports each
 * failure through log.
 */
package app.root.detect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.util.Logger;

/**
 * 类存在性检测策略
 * 通过反射检测列表中的类是否存在
 */
public final class ClassChecker {

    public static final ClassChecker INSTANCE = new ClassChecker();

    /**
     * The list starts empty, and with no entries hasClass returns false.
     */
    public static final ArrayList<String> CLASS_NAMES = CollectionsKt.arrayListOf(new String[]{});

    /**
     * 检测列表中的类是否存在
     *
     * @return true 表示至少有一个类可以加载，false 表示都无法加载
     */
    public final boolean isAvailable() {
        return hasClass();
    }

    public final void log(String message) {
        Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 81), message);
    }

    public final boolean hasClass() {
        for (String item : CLASS_NAMES) {
            try {
                Class.forName(item);
                // The first loadable name ends the search, so later names are never tried.
                return true;
            } catch (ClassNotFoundException e) {
                String message = e.getMessage();
                if (message != null) {
                    // A failure is logged only when the exception carries a message, prefixed with
                    // a fixed string from HexDecryptUtils.
                    INSTANCE.log(HexDecryptUtils.decrypt(new byte[]{}, 120) + message);
                }
            }
        }
        return false;
    }
}
