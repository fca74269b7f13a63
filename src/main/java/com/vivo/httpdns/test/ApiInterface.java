package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

/**
 * Hook told of each lookup with the config in force (set only while logging is on).
 */
public interface ApiInterface {

    /**
     * One method for each lookup style: this one for synchronous lookups, the next for
     * asynchronous ones.
     */
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
