/*
 * Logs the user in by Google token, Facebook token or device id, and syncs the balance. Each is a
 * GET through RxHttp on the io scheduler, with results on the main thread. The three logins share
 * one path: the user is stored before the game hears of it, and a failure becomes a toast. Each
 * subscription joins one shared set that clearDisposables cancels.
 */
package com.tordarel.cash.repository;

import com.common.lib.net.Url;
import com.common.lib.net.entity.OnError;
import com.common.lib.utils.GsonUtils;
import com.common.lib.utils.LogUtils;
import com.google.gson.JsonObject;
import com.tordarel.cash.common.UserInfoHelper;
import com.tordarel.cash.http.ErrorHelper;
import com.tordarel.cash.jsHandler.JsbBridgeHelper;
import com.tordarel.cash.model.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

public class UserRepository {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sends the token as the id_token query parameter to user/loginGoogle.
     */
    public static void loginGoogle(String idToken) {
        login(Url.login_google, "id_token", idToken);
    }

    /**
     * Sends the token as the access_token query parameter to user/loginFacebook.
     */
    public static void loginFaceBook(String accessToken) {
        login(Url.login_facebook, "access_token", accessToken);
    }

    /**
     * Sends the id as the android_id query parameter to user/loginDevice.
     */
    public static void loginDevice(String androidId) {
        login(Url.login_device, "android_id", androidId);
    }

    /**
     * Logs in on the server with the given token; the user it answers is kept and sent to the
     * game as "login", and a refusal shows the error's text as a toast.
     */
    private static void login(String path, String key, String token) {
        // For example, loginDevice("abc") requests user/loginDevice with android_id=abc. On
        // failure, ErrorHelper picks the game's text for the code and falls back to the server's
        // message.
        disposables.add(RxHttp.get(path)
                .add(key, token)
                .toObservableResponse(UserInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            // The user is stored first, so it is already in UserInfoHelper before
                            // the game gets the login event.
                            UserInfoHelper.getInstance().setUserInfo(user);
                            // The game gets the user's fields as JSON, for example its user_id.
                            JsbBridgeHelper.sendEvent("login", GsonUtils.toJson(user));
                        },
                        (OnError) error -> ViewRepository.showToast(ErrorHelper.getErrorText(error.getErrorCode(), error.getErrorMsg()))));
    }

    /**
     * Sends the server's balance to the game as "wowSyncBalance".
     */
    public static void wowSyncBalance() {
        // A failure only reaches the log; the game gets no event, unlike interactiveGetAd, which
        // sends an empty one.
        disposables.add(RxHttp.get(Url.wow_sync_balance)
                .toObservableResponse(JsonObject.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balance -> JsbBridgeHelper.sendEvent("wowSyncBalance", balance.toString()),
                        (OnError) error -> LogUtils.getInstance().logE("wowSyncBalance: " + error.getErrorMsg())));
    }

    /**
     * Clearing drops pending logins and balance syncs, so neither the game nor UserInfoHelper
     * hears their results.
     */
    public static void clearDisposables() {
        disposables.clear();
    }
}
