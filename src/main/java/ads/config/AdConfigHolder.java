/*
 * An eagerly created singleton that holds one TTAdConfigImpl. getConfig ignores adType and returns
 * that same mutable object for every value, so a change made through it is seen by every caller.
 */
package ads.config;

import ads.config.ttad.TTAdConfigImpl;

public class AdConfigHolder {

    // 饿汉式
    public static final AdConfigHolder instance = new AdConfigHolder();

    public static AdConfigHolder getInstance() {
        return instance;
    }

    public final TTAdConfigImpl config = new TTAdConfigImpl();

    public AdConfig getConfig(int adType) {
        return config;
    }
}
