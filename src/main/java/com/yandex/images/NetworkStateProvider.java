/*
 * Supplies the current network state; the result may be null, which HttpImageFetcher treats as a
 * suitable connection.
 */
package com.yandex.images;

import androidx.annotation.Nullable;

interface NetworkStateProvider {
    @Nullable
    NetworkState getNetworkState();
}
