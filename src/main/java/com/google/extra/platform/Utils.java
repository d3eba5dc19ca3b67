/*
 * Reports the network state from the ConnectivityManager of GameDialogManager's context.
 */
package com.google.extra.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.GameDialogManager;

public class Utils {
    // 0: no connected network, 1: Wi-Fi, 2: any other network
    public static int get_net_state() {
        ConnectivityManager manager = (ConnectivityManager) GameDialogManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a known but disconnected one both give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // A connected mobile link, for instance, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
