package app.notice.login;

public class StatsRecord {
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

    public void setCount(int i) {
        this.count = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public int getSize() {
        return this.size;
    }

    public String getVersion() {
        return this.version;
    }

    public void setFailed(int i) {
        this.failed = i;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public int getTotal() {
        return this.total;
    }

    public int getFailed() {
        return this.failed;
    }

    public void setTotal(int i) {
        this.total = i;
    }
}
