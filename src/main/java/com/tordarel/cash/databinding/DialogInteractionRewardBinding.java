/*
 * View binding that looks up six views of the reward dialog by id. bind is the static entry that
 * BaseActivity.bind calls by reflection, and any id absent from the inflated layout leaves its
 * field null.
 */
package com.tordarel.cash.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordarel.cash.R;

/**
 * The bound views of layout dialog_interaction_reward.
 */
public final class DialogInteractionRewardBinding {
    public final TextView txtRewardNumber;
    public final TextView txtNextTaskReward;
    public final LinearLayout llNextRewardArea;
    public final TextView txtButton;
    public final TextView txtStill;
    public final ImageView imgClose;

    /**
     * The constructor is private, so bind is the only way to create one.
     */
    private DialogInteractionRewardBinding(View root) {
        txtRewardNumber = root.findViewById(R.id.txt_reward_number);
        txtNextTaskReward = root.findViewById(R.id.txt_next_task_reward);
        llNextRewardArea = root.findViewById(R.id.ll_next_reward_area);
        txtButton = root.findViewById(R.id.txt_button);
        txtStill = root.findViewById(R.id.txt_still);
        imgClose = root.findViewById(R.id.img_close);
    }

    public static DialogInteractionRewardBinding bind(View root) {
        return new DialogInteractionRewardBinding(root);
    }
}
