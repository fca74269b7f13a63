package app.core.pay.model;

// The value asked about (a trade number).
public class QueryData {
    private final String content;

    public QueryData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
