/*
 * Receives a request's outcome: the parsed result on success, or a message on failure.
 */
package com.nd.he.box.http.base;

public interface CommonCallback<T> {
    void onSuccess(T entity);

    void onError(String message);
}
