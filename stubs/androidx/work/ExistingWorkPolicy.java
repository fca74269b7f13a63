// Stand-in for androidx.work's ExistingWorkPolicy (see Data): what to do when unique work of the same name is queued.
package androidx.work;

/**
 * androidx.work also defines APPEND_OR_REPLACE, which this enum lacks.
 */
public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND
}
