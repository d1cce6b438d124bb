/*
 * Receives a load status for each URL on a worker thread, covering enqueueing, success from cache
 * or network, failure and lack of connectivity.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@WorkerThread
interface StatusListener {
    enum LoadStatus {
        ENQUEUED,
        SUCCEED_FROM_CACHE,
        SUCCEED_FROM_NETWORK,
        FAILED,
        NO_CONNECTIVITY
    }
    void reportStatus(@NonNull String url, @NonNull LoadStatus status);
}
