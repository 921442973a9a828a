/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.internet.HttpRequestCallBack).
 */
package com.kf5.sdk.system.internet;

/**
 * Told the outcome of a request to the customer-service server.
 */
public interface HttpRequestCallBack {

    /**
     * Called with the reply body.
     */
    void onSuccess(String result);

    /**
     * Called with the reason the request failed.
     */
    void onFailure(String result);
}
