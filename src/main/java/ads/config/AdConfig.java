/*
 * Read-only access to an app id, a package name, a version code and a version name; no method here
 * uses the type parameter T.
 */
package ads.config;

/**
 * 广告配置接口
 * <p>
 * 广告配置范型
 */
public interface AdConfig<T> {
    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();
}
