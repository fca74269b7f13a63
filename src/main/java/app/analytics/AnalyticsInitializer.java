/*
 * Base type for classes that set up an event statistics platform with the Application.
 */
package app.analytics;

import android.app.Application;

/**
 * 事件统计平台初始化器基类。
 */
public abstract class AnalyticsInitializer {
    public abstract  boolean init(Application appContext);
}
