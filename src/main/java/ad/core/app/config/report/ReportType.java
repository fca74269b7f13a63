package ad.core.app.config.report;

/** What the SDK layer's state report is about. */
public enum ReportType {
    /**
     * The subject of a report: the SDK's start, or its config.
     */
    INIT, CONFIG
}
