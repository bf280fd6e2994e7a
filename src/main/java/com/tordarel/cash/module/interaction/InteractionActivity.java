package com.tordarel.cash.module.interaction;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The interaction screen that the game opens. A page that finishes loading shows the page and
 * starts the active time; a page that fails to load shows the error view instead.
 */
public class InteractionActivity extends InteractionParentActivity {
    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            // Called for errors of the page itself, not of the resources it loads.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                showErrorView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    showView();
                }
            }
        };
    }
}
