package com.lanremex.hyfit.network.request.listener;

/**
 * Receives the data of a successful backend call made through RequestUtils.
 */
public interface RequestCallbackListener<T> {
    void success(T result);
}
