package com.tordarel.cash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.lib.base.BaseActivity;

/**
 * Base of the game's dialogs, in the BaseFruitDialog style: it inflates setLayoutId(), binds it
 * to the binding class named by the type argument, then calls initView().
 */
public abstract class BaseFruitDialog<B> extends Dialog {
    protected B bindingView;

    public BaseFruitDialog(@NonNull Context context) {
        super(context, R.style.BaseFruitDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(setLayoutId(), null);
        setContentView(root);
        bindingView = BaseActivity.bind(getClass(), 0, root);
        initView();
    }

    protected abstract int setLayoutId();

    /**
     * The base spans the screen's width; subclasses fill in their views.
     */
    protected void initView() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
