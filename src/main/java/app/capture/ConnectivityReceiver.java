/*
 * Listens for connectivity broadcasts and stores the active network's type name, mapped to a
 * NetworkType, in BatteryStore; when no network is active, a null name is passed to the mapping.
 */
package app.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pro.userx.server.model.request.NetworkType;

/**
 * Network type tracker.
 * Updates BatteryStore with the active network type on connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // If the connectivity service is unavailable, the stored type is left unchanged.
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            BatteryStore.setNetworkType(NetworkType.fromValue(networkInfo == null ? null : networkInfo.getTypeName()));
        }
    }
}
