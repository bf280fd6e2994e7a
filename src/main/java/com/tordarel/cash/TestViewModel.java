/*
 * View model for the test screen; its one action starts a device login, whose result goes to
 * UserInfoHelper and the game, not back here.
 */
package com.tordarel.cash;

import android.app.Application;

import androidx.annotation.NonNull;

import com.common.lib.base.BaseViewModel;
import com.tordarel.cash.repository.UserRepository;

public class TestViewModel extends BaseViewModel {
    public TestViewModel(@NonNull Application application) {
        super(application);
    }

    public void deviceLogin(String androidId) {
        UserRepository.loginDevice(androidId);
    }
}
