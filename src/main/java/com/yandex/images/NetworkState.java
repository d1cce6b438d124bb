package com.yandex.images;

import androidx.annotation.NonNull;

/**
 * The device's network at one moment.
 */
public class NetworkState {
    public final boolean connected;
    @NonNull
    public final NetworkUtils.NetworkType2 type;

    NetworkState(boolean connected, @NonNull NetworkUtils.NetworkType2 type) {
        this.connected = connected;
        this.type = type;
    }
}
