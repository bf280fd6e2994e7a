/*
 * Sends game requests through RxHttp on the io scheduler and delivers their results on the main
 * thread; each subscription joins a shared set that clearDisposables cancels.
 */
package com.tordarel.cash.repository;

import com.common.lib.interfaces.OnResultListener;
import com.common.lib.net.Url;
import com.common.lib.net.entity.OnError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class GameRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reports seconds of play time to the server; the listener hears true, or the error.
     */
    public static void wowDuration(long duration, OnResultListener<Boolean> listener) {
        // The server's Long answer is ignored and success reports only true. The OnError cast
        // turns a failure into an ErrorInfo, whose code is -1 when no server answer came. A
        // cleared subscription calls neither listener method.
        disposables.add(RxHttp.get(Url.wow_duration)
                .add("duration", duration)
                .toObservableResponse(Long.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> listener.onSuccess(true),
                        (OnError) error -> listener.onFail(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * After clearing, pending requests stop reporting, and new requests can still be added.
     */
    public static void clearDisposables() {
        disposables.clear();
    }
}
