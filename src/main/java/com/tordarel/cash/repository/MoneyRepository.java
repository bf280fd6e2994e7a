/*
 * Fetches interaction tasks through RxHttp on the io scheduler and answers the game on the main
 * thread; each subscription joins a shared set that clearDisposables cancels.
 */
package com.tordarel.cash.repository;

import com.common.lib.net.Url;
import com.common.lib.net.entity.OnError;
import com.common.lib.utils.GsonUtils;
import com.tordarel.cash.jsHandler.JsbBridgeHelper;
import com.tordarel.cash.model.InteractiveInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class MoneyRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sends the server's next interaction task to the game as "interactiveGetAd", empty when
     * there is none.
     */
    public static void interactiveGetAd() {
        // Both outcomes send the same event key, so the game can tell them apart only by the
        // value: the task's fields as JSON, or an empty string on any failure, including the -1
        // case where no server answer came.
        disposables.add(RxHttp.get(Url.interactive_get_ad)
                .toObservableResponse(InteractiveInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> JsbBridgeHelper.sendEvent("interactiveGetAd", GsonUtils.toJson(info)),
                        (OnError) error -> JsbBridgeHelper.sendEvent("interactiveGetAd", "")));
    }

    /**
     * Clearing drops pending requests without sending the game any event.
     */
    public static void clearDisposables() {
        disposables.clear();
    }
}
