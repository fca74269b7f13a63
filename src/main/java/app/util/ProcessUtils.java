/*
 * Finds the current process's name with up to three strategies, tried in order, moving on only
 * when one yields an empty string: a reflective static method call, then reading a file byte by
 * byte, then matching this pid in the ActivityManager's running-process list. Each strategy
 * catches its own failures and returns "" instead of throwing, so callers only need to test for
 * empty. isMainProcess compares the result with the package name.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    /**
     * @return 当前进程名
     */
    public static String getProcessName(Context context) {
        String processName = getProcessNameByReflection(context);
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getProcessNameFromActivityManager(context);
            }
        }
        return processName;
    }

    /**
     * 读取文件，判断进程名
     */
    public static String readProcessNameFromFile() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(HexDecryptUtils.decrypt(new byte[]{}, 221));
            byte[] bytes = new byte[256];
            int i = 0;
            int len;
            // Stops at the first zero byte, at end of stream, or once 256 bytes are stored, so
            // only the leading NUL-terminated text is kept.
            while ((len = in.read()) > 0 && i < 256) {
                bytes[i++] = (byte) len;
            }

            // The charset name is decoded at runtime; if no bytes were read the result is an empty
            // string.
            return i > 0 ? new String(bytes, 0, i, Base64DecryptUtils.decrypt(new byte[]{}, 114)) : "";

        } catch (Throwable thr) {
            thr.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static String getProcessNameByReflection(Context context) {
        Class<?> reflectedClass;
        try {
            // Passing false for initialize loads the class without running its static
            // initializers.
            reflectedClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 128), false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        try {
            Method m = reflectedClass
                    .getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 255));
            m.setAccessible(true);
            // The null receiver means the method must be static; any non-String result becomes an
            // empty string.
            Object nameObj = m.invoke(null);
            return nameObj instanceof String ? (String) nameObj : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 通过ActivityManager判断
     */
    public static String getProcessNameFromActivityManager(Context context) {
        int pid = Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 155));

        if (activityManager == null) {
            return "";
        }
        // 遍历进程列表
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        if (procInfos == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.pid == pid) {
                // Returns the name of the first entry whose pid matches this process.
                return info.processName;
            }
        }
        return "";
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the resolved name equals the package name exactly, so a secondary process
        // named with a suffix such as ":remote" returns false.
        return packageName.equals(processName) && !(processName.length() <= 0);
    }
}
