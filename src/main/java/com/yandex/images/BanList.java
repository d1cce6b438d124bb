package com.yandex.images;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * URLs that are not loaded from the network for a while.
 */
interface BanList {
    boolean isBanned(@NonNull String url);

    void ban(@NonNull String url);

    void initialize(@NonNull Handler handler);
}
