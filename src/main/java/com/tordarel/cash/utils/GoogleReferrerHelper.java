/*
 * One shared instance from getIns() opens a connection to the Play install referrer service in
 * start() and keeps the client in a field so end() can close it. Because the client is set only in
 * start(), end() needs start() to have run first. Results arrive on the listener: an OK response
 * leads to reading and logging the referrer string, while any other response code, a
 * RemoteException or a disconnect is logged as an error instead.
 */
package com.tordarel.cash.utils;

import android.app.Activity;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.common.lib.utils.LogUtils;

/**
 * Reads the install referrer from the Play Store and logs it; end() closes the connection.
 */
public class GoogleReferrerHelper {
    private static final GoogleReferrerHelper INS = new GoogleReferrerHelper();

    private InstallReferrerClient client;

    public static GoogleReferrerHelper getIns() {
        return INS;
    }

    /**
     * Each call builds a new client and overwrites the field, so end() acts on the latest one
     * only.
     */
    public void start(Activity activity) {
        client = InstallReferrerClient.newBuilder(activity).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                    LogUtils.getInstance().logE("Install referrer unavailable, response " + responseCode);
                    return;
                }
                // getInstallReferrer() is a remote call that can throw RemoteException, which is
                // caught and logged, not rethrown.
                try {
                    LogUtils.getInstance().logE("Install referrer: " + client.getInstallReferrer().getInstallReferrer());
                } catch (RemoteException e) {
                    LogUtils.getInstance().logE("Install referrer: " + e);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                LogUtils.getInstance().logE("Install referrer service disconnected");
            }
        });
    }

    public void end() {
        client.endConnection();
    }
}
