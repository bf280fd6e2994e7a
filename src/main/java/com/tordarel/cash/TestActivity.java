/*
 * Debug screen that shows the device's advertising id, an emulator check and build fields. Its
 * buttons open the AppLovin mediation debugger and the system ads privacy settings, or run a
 * device login through the view model.
 */
package com.tordarel.cash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.lib.ad.appLovin.ApplovinManger;
import com.common.lib.base.BaseActivity;
import com.common.lib.utils.CommonUtils;
import com.common.lib.utils.EmulatorUtils;
import com.common.lib.utils.GoogleAdId;
import com.common.lib.utils.LogUtils;
import com.tordarel.cash.databinding.ActivityTestBinding;

public class TestActivity extends BaseActivity<TestViewModel, ActivityTestBinding> {
    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
        init();
    }

    @Override
    public void init() {
        super.init();
        GoogleAdId.requestAdId(this);
        bindingView.txtGaid.setText("设备GAID: " + GoogleAdId.getAdid());
        bindingView.txtEmulator.setText("" + EmulatorUtils.isEmulator(this));
        bindingView.txtBuildModel.setText("手机信息:" + "\n FINGERPRINT=" + Build.FINGERPRINT +
                "\n - MODEL=" + Build.MODEL +
                "\n - MANUFACTURER=" + Build.MANUFACTURER +
                "\n HOST=" + Build.HOST +
                "\n - HARDWARE=" + Build.HARDWARE +
                "\n - PRODUCT=" + Build.PRODUCT +
                "\n - DEVICE=" + Build.DEVICE +
                "\n - BRAND=" + Build.BRAND);
    }

    public void onClickTestAd(View view) {
        ApplovinManger.showMediationDebugger(this);
    }

    /**
     * Opens the ads privacy settings in a new task; any failure, such as no activity handling the
     * action, is logged rather than thrown.
     */
    public void onClickTestSettingsAd(View view) {
        try {
            Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.getInstance().logE(e.getLocalizedMessage());
        }

    }

    /**
     * Logs in with the trimmed text from the device field, so "  abc " becomes "abc". An empty
     * field falls back to this device's Android ID.
     */
    public void onClickTestDeviceLogin(View view) {
        String androidId = bindingView.etDeviceNo.getText().toString().trim();
        if (TextUtils.isEmpty(androidId)) {
            androidId = CommonUtils.getAndroidID(this);
        }
        viewModel.deviceLogin(androidId);
    }

}
