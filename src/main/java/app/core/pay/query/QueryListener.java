package app.core.pay.query;

import app.core.pay.model.QueryData;
import app.core.pay.model.QueryResult;

public interface QueryListener {
    /**
     * RequestManager calls this on a new thread, once for each value it keeps while a listener is
     * set.
     */
    void onQueryResult(QueryResult queryResult, QueryData queryData);
}
