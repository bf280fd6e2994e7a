/*
 * Stand-in for Play services' Google sign-in entry point. The sign-in activity's result intent
 * gives the account from its extra id_token; a result without a token fails with an ApiException
 * of status 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("id_token");
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(12501, "Sign-in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
