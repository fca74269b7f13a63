package app.core.pay.model;

// Whether the order server found the order paid.
public class QueryResult {
    private final boolean success;

    /**
     * In RequestManager this is true when the server's record contains the quoted word "paid".
     */
    public QueryResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
