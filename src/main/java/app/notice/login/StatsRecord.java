/*
 * Plain data holder for one record of a label, name, version and four integer counts, read and
 * written through matching getters and setters. The fields are also public, so callers can bypass
 * the accessors. Nothing keeps the counts consistent with each other.
 */
package app.notice.login;

public class StatsRecord {
    /**
     * Until set, the strings stay null and the integers stay 0.
     */
    public String label;
    public String name;
    public String version;
    public int total;
    public int count;
    public int failed;
    public int size;

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTotal() {
        return this.total;
    }

    public int getFailed() {
        return this.failed;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
