/*
 * Converts Android NetworkInfo into a NetworkState made of a connected flag and a coarse network
 * class. Wi-Fi and WiMAX map to WIRELESS, Ethernet to ETHERNET, and mobile links to 2G, 3G or 4G
 * by radio subtype; every other case is UNKNOWN.
 */
package com.yandex.images;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class NetworkUtils {

    public enum NetworkType2 {
        UNKNOWN, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIRELESS, ETHERNET
    }

    @NonNull
    static NetworkType2 getNetworkType(@Nullable NetworkInfo info) {
        // A network that is neither connected nor connecting is UNKNOWN whatever its type, so a
        // disconnected Wi-Fi info yields UNKNOWN.
        if (info != null && info.isConnectedOrConnecting()) {
            return detectNetworkType(info);
        } else {
            return NetworkType2.UNKNOWN;
        }
    }

    @NonNull
    private static NetworkType2 detectNetworkType(@NonNull NetworkInfo info) {
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkType2.WIRELESS;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType2.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile subtypes are grouped by radio generation; any subtype not listed here
                // falls through to UNKNOWN.
                switch (info.getSubtype()) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType2.MOBILE_2G;

                    // 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType2.MOBILE_3G;

                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType2.MOBILE_4G;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return NetworkType2.UNKNOWN;
                }
            // Bluetooth and dummy links are listed only to reach UNKNOWN explicitly, like any
            // unlisted type.
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_DUMMY:
            default:
                return NetworkType2.UNKNOWN;
        }
    }

    @Nullable
    static NetworkState getNetworkState(@Nullable NetworkInfo info) {
        // Null info yields null rather than a disconnected state. The flag uses isConnected while
        // the type also accepts connecting, so a Wi-Fi link still connecting gives connected false
        // with type WIRELESS.
        return info == null ? null : new NetworkState(info.isConnected(), getNetworkType(info));
    }


}
