/*
 * Collects splash ad display options in a mutable builder and turns them into an AdConfig through
 * build(). The builder's public fields carry defaults. Chainable setters cover the skip button,
 * autoplay policy and debug mode. Static getters read one field from a given builder instance, and
 * the AdConfig constructor passes the builder through each of them.
 */
package ad.splash.error;

import app.util.Logger;

/**
 * 广告配置类
 * 使用建造者模式, 通过 {@link AdConfigBuilder} 来构造 AdConfig
 */
public class AdConfig {

    /**
     * The builder must be non-null, since each static getter dereferences it.
     */
    public AdConfig(AdConfigBuilder builder) {
        // 读取构建器中的各项配置，结果未保存
        AdConfigBuilder.getSkipButton(builder);
        AdConfigBuilder.getAutoPlayPolicy(builder);
        AdConfigBuilder.getShowLogo(builder);
        AdConfigBuilder.getShowClose(builder);
        AdConfigBuilder.getShowProgress(builder);
        AdConfigBuilder.getDebugMode(builder);
        AdConfigBuilder.getTestMode(builder);
        AdConfigBuilder.getTimeout(builder);
        AdConfigBuilder.getTolerance(builder);
    }

    /**
     * Fields are public, so options without a setter, such as showLogo, timeout or tolerance, are
     * set by direct assignment before build().
     */
    public static final class AdConfigBuilder {
        /**
         * 是否显示跳过按钮
         */
        public boolean skipButton = true;
        /**
         * 广告播放策略
         */
        public int autoPlayPolicy = 1;
        /**
         * 是否显示 logo
         */
        public boolean showLogo = true;

        /**
         * 是否显示关闭按钮
         */
        public boolean showClose = true;

        /**
         * 是否显示进度条
         */
        public boolean showProgress = true;
        /**
         * 是否为测试模式
         */
        public boolean testMode = false;
        /**
         * 是否为 debug 模式
         */
        public boolean debugMode = false;
        /**
         * 超时时间
         */
        public int timeout;

        /**
         * 超时容忍
         */
        public int tolerance;

        public AdConfigBuilder() {
        }

        /**
         * Static accessors take the builder as an argument rather than reading this, so a null
         * builder throws NullPointerException.
         */
        public static boolean getSkipButton(AdConfigBuilder builder) {
            return builder.skipButton;
        }

        public static int getAutoPlayPolicy(AdConfigBuilder builder) {
            return builder.autoPlayPolicy;
        }

        public static boolean getShowLogo(AdConfigBuilder builder) {
            return builder.showLogo;
        }

        public static boolean getShowClose(AdConfigBuilder builder) {
            return builder.showClose;
        }

        public static boolean getShowProgress(AdConfigBuilder builder) {
            return builder.showProgress;
        }

        public static boolean getDebugMode(AdConfigBuilder builder) {
            return builder.debugMode;
        }

        public static boolean getTestMode(AdConfigBuilder builder) {
            return builder.testMode;
        }

        public static int getTimeout(AdConfigBuilder builder) {
            return builder.timeout;
        }

        public static int getTolerance(AdConfigBuilder builder) {
            return builder.tolerance;
        }

        public AdConfigBuilder setSkipButton(boolean skipButton) {
            this.skipButton = skipButton;
            return this;
        }

        public AdConfigBuilder setAutoPlayPolicy(int autoPlayPolicy) {
            // Only 0, 1 and 2 are accepted. Anything else, e.g. 5 or -1, is replaced by the
            // default 1 and logged as an error, so the call still chains and never throws.
            if (autoPlayPolicy < 0 || autoPlayPolicy > 2) {
                autoPlayPolicy = 1;
                Logger.e("setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + autoPlayPolicy);
            }
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public AdConfigBuilder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * Each call creates a new AdConfig from the builder's current field values, and the
         * builder stays usable afterwards.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
