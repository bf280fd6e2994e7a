/*
 * Fills the dialog's texts from the task and from the elapsed time given at construction, and
 * routes its two controls to listeners that the caller sets.
 */
package com.tordarel.cash.module.interaction;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordarel.cash.BaseFruitDialog;
import com.tordarel.cash.R;
import com.tordarel.cash.databinding.DialogInteractionBinding;
import com.tordarel.cash.model.InteractiveInfo;

/**
 * Shown when the user leaves the task page before its goal: the active seconds against
 * ia_duration and the reward at stake. OK stays on the page; the other control leaves.
 */
public class InteractionDialog extends BaseFruitDialog<DialogInteractionBinding> {
    private final InteractiveInfo interactiveInfo;
    private final long activeTime;
    private View.OnClickListener onOkListener;
    private View.OnClickListener onReturnListener;

    /**
     * Both values are final, so showing a newer elapsed time needs a new dialog.
     */
    public InteractionDialog(@NonNull Context context, InteractiveInfo interactiveInfo, long activeTime) {
        super(context);
        this.interactiveInfo = interactiveInfo;
        this.activeTime = activeTime;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_interaction;
    }

    @Override
    protected void initView() {
        // The base call sizes the window to full width before the texts are set.
        super.initView();
        // For example, activeTime 12 and ia_duration 30 show as "12/30s".
        bindingView.txtProgress.setText(activeTime + "/" + interactiveInfo.ia_duration + "s");
        // An ia_reward_love of 5 shows as "x5".
        bindingView.txtRewardNumber.setText("x" + interactiveInfo.ia_reward_love);
        // The OK listener runs without dismissing the dialog, so closing it is up to the listener;
        // setOnOkListener must have been called before the tap.
        bindingView.txtButton.setOnClickListener(v -> onOkListener.onClick(v));
        // setOnReturnListener must also be set before the tap.
        bindingView.txtStill.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closing when the caller leaves the
            // page.
            dismiss();
            onReturnListener.onClick(v);
        });
    }

    public void setOnOkListener(View.OnClickListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public void setOnReturnListener(View.OnClickListener onReturnListener) {
        this.onReturnListener = onReturnListener;
    }
}
