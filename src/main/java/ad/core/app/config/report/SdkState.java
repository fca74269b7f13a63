package ad.core.app.config.report;

/** The state the SDK layer reports to its listeners. */
public enum SdkState {
    /**
     * The only two states a report can carry.
     */
    INIT, READY
}
