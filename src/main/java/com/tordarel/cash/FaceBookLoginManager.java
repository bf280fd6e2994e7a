/*
 * One shared instance links the SDK's login manager to a single callback manager, so the login's
 * outcome comes back through a callback and not as a return value.
 */
package com.tordarel.cash;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/**
 * Runs the Facebook login and hands its outcome to the listener given to initFaceBook. The
 * login's activity result reaches it through setOnActivityResult.
 */
public class FaceBookLoginManager {
    private static final FaceBookLoginManager INSTANCE = new FaceBookLoginManager();

    /**
     * The callback manager lives as long as the app; the callback registered in initFaceBook and
     * the results passed to setOnActivityResult must go through this same instance.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static FaceBookLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * This must run before faceBookLogin, or the login's outcome has no listener to reach.
     */
    public void initFaceBook(OnLoginSuccessListener listener) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.OnSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onError(error);
            }
        });
    }

    public void faceBookLogin(Activity activity) {
        // Asks only for the public_profile read permission; the registered callback reports the
        // result later.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must pass its onActivityResult calls here; the callback manager
        // then calls the registered callback for the login's result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a login's outcome: an error, a cancel by the user, or a success whose LoginResult
     * holds the access token.
     */
    public interface OnLoginSuccessListener {
        void onError(FacebookException e);

        void onCancel();

        void OnSuccess(LoginResult loginResult);
    }
}
