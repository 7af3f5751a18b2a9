/*
 * Public entry for GraphQL queries: loadGraphql hands the query, callback and result class
 * unchanged to sendQuery.
 */
package com.nd.he.box.http;

import com.nd.he.box.http.base.BaseGraphqlRequest;
import com.nd.he.box.http.base.CommonCallback;

public class HttpRequest extends BaseGraphqlRequest {
    public void loadGraphql(String query, CommonCallback callback, Class entityClass) {
        sendQuery(query, callback, entityClass);
    }
}
