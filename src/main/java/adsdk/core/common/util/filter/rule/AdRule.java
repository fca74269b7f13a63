package adsdk.core.common.util.filter.rule;

/** A rule that says whether an ad of a position and type may be shown as it is. */
public interface AdRule {
    /**
     * Takes the position, the ad type and three flags of the ad at the time of the check.
     */
    boolean check(String position, String adType, boolean shown, boolean clickable, boolean forced);
}
