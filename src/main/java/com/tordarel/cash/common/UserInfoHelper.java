/*
 * One shared holder of the current user; getUserInfo returns null until a login succeeds.
 */
package com.tordarel.cash.common;

import com.tordarel.cash.model.UserInfo;

/**
 * The signed-in user, set by each login.
 */
public class UserInfoHelper {
    private static final UserInfoHelper INSTANCE = new UserInfoHelper();

    /**
     * A plain field with no synchronization; UserRepository sets it on the main thread.
     */
    private UserInfo userInfo;

    public static UserInfoHelper getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
