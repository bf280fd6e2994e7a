/*
 * Shows the reward just earned and, when a next task exists, that task's reward, then routes the
 * user's choice to one of two listeners set by the caller. A non-null interactiveInfo selects the
 * layout with the next-reward area and the underlined text; a null one hides both. Back and
 * outside taps cannot close it. Close and the underlined text always go to onStillClickListener,
 * while the main button goes to onClickListener when a next task exists and to
 * onStillClickListener otherwise. In InteractionParentActivity the first listener loads the next
 * task and the second fetches an ad and closes the screen.
 */
package com.tordarel.cash.module.interaction;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordarel.cash.BaseFruitDialog;
import com.tordarel.cash.R;
import com.tordarel.cash.config.ConfigHelper;
import com.tordarel.cash.databinding.DialogInteractionRewardBinding;
import com.tordarel.cash.model.InteractiveAwardInfo;
import com.tordarel.cash.model.InteractiveInfo;

public class InteractionRewardDialog extends BaseFruitDialog<DialogInteractionRewardBinding> {
    /**
     * Next task, or null when there is none; it chooses the layout and decides where the main
     * button leads.
     */
    private InteractiveInfo interactiveInfo;
    private InteractiveAwardInfo awardInfo;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onStillClickListener;

    public InteractionRewardDialog(@NonNull Context context, InteractiveInfo interactiveInfo, InteractiveAwardInfo awardInfo) {
        super(context);
        this.interactiveInfo = interactiveInfo;
        this.awardInfo = awardInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both turned off, the user can only leave through one of the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_interaction_reward;
    }

    @Override
    protected void initView() {
        super.initView();
        // For example, a reward_love of 50 shows as x50.
        bindingView.txtRewardNumber.setText("x" + awardInfo.reward_love);

        if (interactiveInfo != null) {
            //还有下一个任务
            bindingView.txtButton.setText(ConfigHelper.getInstance().getLandByKey(189));
            bindingView.txtNextTaskReward.setText("x" + interactiveInfo.ia_reward_love);
            bindingView.llNextRewardArea.setVisibility(View.VISIBLE);
            bindingView.txtStill.setVisibility(View.VISIBLE);
        } else {
            //没有下一个任务
            bindingView.txtButton.setText(ConfigHelper.getInstance().getLandByKey(194));
            bindingView.llNextRewardArea.setVisibility(View.GONE);
            bindingView.txtStill.setVisibility(View.GONE);
        }
        // setFlags replaces every paint flag, clearing anti-aliasing, which the next line turns
        // back on.
        bindingView.txtStill.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindingView.txtStill.getPaint().setAntiAlias(true);//抗锯齿

        // Close dismisses first and then calls onStillClickListener, the same as the underlined
        // text.
        bindingView.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onStillClickListener != null) {
                    onStillClickListener.onClick(v);
                }
            }
        });

        // Dismisses first, then routes by whether a next task exists; listeners are read at click
        // time, so they only need to be set before the click.
        bindingView.txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (interactiveInfo == null) {
                    if (onStillClickListener != null) {
                        onStillClickListener.onClick(v);
                    }
                } else {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            }
        });

        bindingView.txtStill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onStillClickListener != null) {
                    onStillClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * Used by the main button only when a next task exists.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnStillClickListener(View.OnClickListener onStillClickListener) {
        this.onStillClickListener = onStillClickListener;
    }
}
