/*
 * Callback for an asynchronous result: the value on success, or a code and message on failure.
 */
package com.common.lib.interfaces;

public interface OnResultListener<T> {
    void onSuccess(T result);

    void onFail(int code, String failMsg);
}
