/*
 * Views of the dialog that InteractionDialog fills: the progress text, the reward count and its
 * two controls.
 */
package com.tordarel.cash.databinding;

import android.view.View;
import android.widget.TextView;

import com.tordarel.cash.R;

/**
 * The bound views of layout dialog_interaction.
 */
public final class DialogInteractionBinding {
    /**
     * InteractionDialog writes the active seconds against the goal here, for example 12/30s.
     */
    public final TextView txtProgress;
    public final TextView txtRewardNumber;
    public final TextView txtButton;
    public final TextView txtStill;

    private DialogInteractionBinding(View root) {
        txtProgress = root.findViewById(R.id.txt_progress);
        txtRewardNumber = root.findViewById(R.id.txt_reward_number);
        // txtButton keeps the user on the page; txtStill closes the dialog and leaves.
        txtButton = root.findViewById(R.id.txt_button);
        txtStill = root.findViewById(R.id.txt_still);
    }

    public static DialogInteractionBinding bind(View root) {
        return new DialogInteractionBinding(root);
    }
}
