package com.common.lib.net.entity;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a request: hands on the failure as an ErrorInfo with the server's code and
 * message.
 */
public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
