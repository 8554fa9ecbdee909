package com.bradatia.android.bradatia.service;

/**
 * Receives the result of an API call; null means the call failed and its message was shown.
 */
public interface RouteListener<T> {
    /**
     * RestAPI calls this exactly once per request, on the main thread.
     */
    void onSuccess(T result);
}
