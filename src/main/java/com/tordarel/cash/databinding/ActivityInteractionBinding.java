/*
 * View binding that looks up each view by id in the given root; an id missing from the layout
 * leaves its field null.
 */
package com.tordarel.cash.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordarel.cash.R;

/**
 * The bound views of layout activity_interaction.
 */
public final class ActivityInteractionBinding {
    public final WebView webView;
    public final TextView txtTitle;
    public final TextView txtRetry;
    public final ProgressBar progressBar;
    public final View layoutError;

    /**
     * The constructor is private, so instances come only from bind, which BaseActivity.bind finds
     * and calls by reflection.
     */
    private ActivityInteractionBinding(View root) {
        webView = root.findViewById(R.id.web_view);
        txtTitle = root.findViewById(R.id.txt_title);
        txtRetry = root.findViewById(R.id.txt_retry);
        progressBar = root.findViewById(R.id.progress_bar);
        layoutError = root.findViewById(R.id.layout_error);
    }

    /**
     * This is the static bind(View) method that BaseActivity.bind looks up by name.
     */
    public static ActivityInteractionBinding bind(View root) {
        return new ActivityInteractionBinding(root);
    }
}
