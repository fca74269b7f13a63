package com.vivo.mobilead.appwatch;

/**
 * A package seen in front, when, and whether it has changed since.
 */
public class PackageRecord {
    private String packageName;
    private long timestamp;
    /**
     * False until set.
     */
    private boolean changed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
