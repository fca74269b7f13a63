package app.sdk.base.common.view.widget;

/** Counts the uses it is told of; it lays its view out again when the configuration changes. */
public interface UsageReporter {
    void onConfigurationChanged();

    /**
     * Returns how many uses have been counted so far.
     */
    int getCount();

    void reportAmount(int amount);
}
