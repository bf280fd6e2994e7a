package com.common.lib.net.entity;

import rxhttp.wrapper.exception.ParseException;

/**
 * A failed request: the server's error code and message, or -1 and the failure's message when
 * no answer came.
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        errorCode = throwable instanceof ParseException ? ((ParseException) throwable).getErrorCode() : -1;
        errorMsg = throwable.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
