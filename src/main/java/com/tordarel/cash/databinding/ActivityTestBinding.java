/*
 * View binding that looks up the test screen's four views by id in the given root; a missing id
 * leaves its field null.
 */
package com.tordarel.cash.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordarel.cash.R;

/**
 * The bound views of layout activity_test.
 */
public final class ActivityTestBinding {
    public final TextView txtGaid;
    public final TextView txtEmulator;
    public final TextView txtBuildModel;
    /**
     * This is the one editable field; the other three are TextViews.
     */
    public final EditText etDeviceNo;

    private ActivityTestBinding(View root) {
        txtGaid = root.findViewById(R.id.txt_gaid);
        txtEmulator = root.findViewById(R.id.txt_emulator);
        txtBuildModel = root.findViewById(R.id.txt_build_model);
        etDeviceNo = root.findViewById(R.id.et_device_no);
    }

    /**
     * BaseActivity.bind calls this by reflection.
     */
    public static ActivityTestBinding bind(View root) {
        return new ActivityTestBinding(root);
    }
}
