/*
 * Shows the given message to the user as a toast.
 */
package com.tordarel.cash.repository;

import com.common.lib.utils.ToastUtils;

public class ViewRepository {
    public static void showToast(String message) {
        ToastUtils.show(message);
    }
}
