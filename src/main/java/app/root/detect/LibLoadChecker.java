package app.root.detect;

import com.android.boot.LibUtil;

/**
 * 库状态检测策略
 * 返回 LibUtil 的检测结果
 */
public final class LibLoadChecker {

    public static final LibLoadChecker INSTANCE = new LibLoadChecker();

    /**
     * 查询 LibUtil 的检测结果
     *
     * @return LibUtil 返回的检测结果
     */
    public final boolean isLibLoaded() {
        return LibUtil.a.azvc();
    }
}
