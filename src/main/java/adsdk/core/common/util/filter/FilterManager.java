package adsdk.core.common.util.filter;

import adsdk.core.common.util.filter.rule.AdRule;

/** Holds the ad rule in force; none until one is set. */
public final class FilterManager {
    /**
     * Null until some code sets it; readers have to allow for no rule.
     */
    public static AdRule activeRule;

    private FilterManager() {
    }
}
