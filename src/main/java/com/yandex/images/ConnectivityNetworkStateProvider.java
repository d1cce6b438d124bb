/*
 * Reports the device's current network state by asking the system ConnectivityManager for the
 * active network and passing the result to NetworkUtils. When the connectivity service is missing
 * or the lookup throws a SecurityException, null network info is passed on instead of an error.
 */
package com.yandex.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class ConnectivityNetworkStateProvider implements NetworkStateProvider {

    @NonNull
    private final Context context;

    ConnectivityNetworkStateProvider(@NonNull Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public NetworkState getNetworkState() {
        return NetworkUtils.getNetworkState(getActiveNetworkInfo(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)));
    }

    @Nullable
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(@Nullable ConnectivityManager connectivityManager) {
        // getSystemService may return null, so this guard keeps the lookup from throwing.
        if (connectivityManager == null) {
            return null;
        }
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // treated as no network info
        }
        return null;
    }
}
