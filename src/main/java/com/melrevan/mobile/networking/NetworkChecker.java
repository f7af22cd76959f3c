package com.melrevan.mobile.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * General tool for checking network conditions on the device
 */
public class NetworkChecker {

    /*
     * Checks the device network connectivity to validate access is enabled
     */
    public static boolean isNetworkConnected(Context context) {
        // getSystemService can return null; a missing connectivity service is treated as offline
        // instead of throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Null means no active network; a network that exists but is not yet connected also
        // returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
