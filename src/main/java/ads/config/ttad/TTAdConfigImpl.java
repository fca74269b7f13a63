/*
 * A plain holder that binds AdConfig to the SDK's TTAdConfig type, with each getter returning its
 * public field unchanged. Nothing here assigns the fields, so every getter returns null until a
 * caller sets the field.
 */
package ads.config.ttad;

import com.bytedance.sdk.openadsdk.TTAdConfig;

import ads.config.AdConfig;

/**
 * 广告配置实现
 * <p>
 * 以具体的广告类型为配置项
 */
public class TTAdConfigImpl implements AdConfig<TTAdConfig> {
    /** 头条ID */
    public String appId;
    /** 包名称 */
    public String packageName;
    /** 版本编码 */
    public String versionCode;
    /** 版本名称 */
    public String versionName;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }
}
